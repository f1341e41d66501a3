package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Encodes a password before it is sent to the server: the lowercase hex MD5 digest of its UTF-8
 * bytes, so the plain text never leaves the device. Sign-up, sign-in and the password changes
 * all use it, so the server compares like with like.
 */
public class PasswordEncoder {

    public static String encode(String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The password is read as UTF-8 on every device, so the same password always gives the
            // same digest. A null password throws here.
            byte[] hash = digest.digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Masking with 0xff stops negative bytes from printing as ffffff..; %02x pads each
                // byte to two digits, so the 16 digest bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform ships MD5.
            throw new IllegalStateException(e);
        }
    }
}
