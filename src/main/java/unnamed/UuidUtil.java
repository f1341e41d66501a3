package unnamed;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns a push client id into the 16-byte id the push server knows the client by: the MD5 digest
 * of the id's UTF-8 bytes, so the same id always gives the same bytes.
 */
public class UuidUtil {

    public static byte[] toBytes(String clientId) throws NoSuchAlgorithmException {
        // A new digest per call, since MessageDigest instances are not thread-safe.
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        // MD5 always yields 16 bytes. A null clientId throws NullPointerException here.
        return md5.digest(clientId.getBytes(Charset.forName("UTF-8")));
    }
}
