// Backend stand-in used by the tests and the start command: the verification code endpoints of stubserver.StubServer.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Image and SMS verification codes of the backend stand-in, registered by AccountEndpoints.
 * The requests carry nothing that tells one device from another (no cookie; the "token" header
 * only once signed in), so there is one image code, the last one issued, kept in the store as the
 * string "imgCode". SMS codes are kept in the "smsCodes" object, phone -> code; no SMS is sent,
 * so a test reads the code there. Sign-up, password reset and third-party binding use the
 * phone's code up through {@link #useSmsCode}.
 */
class AccountCodeEndpoints {

    /** The mode of an SMS code for a new account; any other mode ("forget") needs a known phone. */
    private static final String MODE_REGISTER = "register";

    /** Digits 0-9 in a 3x5 pixel font, row by row, '1' for ink. */
    private static final String[] GLYPHS = {
            "111101101101111", "010110010010111", "111001111100111", "111001111001111",
            "101101111001001", "111100111001111", "111100111101111", "111001001001001",
            "111101111101111", "111101111001111"};

    /** The size in pixels of one dot of the font. */
    private static final int SCALE = 4;

    static void register(StubServer server) {
        AccountCodeEndpoints endpoints = new AccountCodeEndpoints(server);
        server.store().add("smsCodes", new JsonObject());
        server.route("role/base/getImgCode", false, endpoints::imageCode);
        server.route("role/base/checkImgCode", false, endpoints::checkImageCode);
        server.route("role/base/sendVerifyCode", false, endpoints::sendSmsCode);
    }

    private final StubServer server;
    private final Random random = new Random();

    private AccountCodeEndpoints(StubServer server) {
        this.server = server;
    }

    /** ImgVerifyEvent: a new 4-digit code, kept as "imgCode"; the answer is its PNG picture. */
    private StubServer.Reply imageCode(StubServer.Call call) {
        String code = String.format("%04d", random.nextInt(10000));
        server.store().addProperty("imgCode", code);
        return StubServer.file(picture(code), "image/png");
    }

    /** ImgCodeCheckEvent: body imgCode; success when it is the last issued code, else WS_AUTH_1008. */
    private StubServer.Reply checkImageCode(StubServer.Call call) {
        if (!isImageCode(call.bodyString("imgCode"))) {
            return StubServer.fail("WS_AUTH_1008", "wrong picture code");
        }
        return StubServer.ok(null);
    }

    /**
     * MCodeEvent: body phone, imgCode, mode ("register" or "forget"). A wrong image code fails with
     * WS_AUTH_1008; a "register" code for a registered phone with WS_AUTH_1005; a "forget" code
     * (password reset, third-party binding) for an unknown phone with WS_AUTH_1007. Otherwise the
     * image code is used up and a new 6-digit code is kept under the phone in "smsCodes".
     */
    private StubServer.Reply sendSmsCode(StubServer.Call call) {
        String phone = call.bodyString("phone");
        if (!isImageCode(call.bodyString("imgCode"))) {
            return StubServer.fail("WS_AUTH_1008", "wrong picture code");
        }
        boolean registered = server.find("accounts", "phone", phone) != null;
        if (MODE_REGISTER.equals(call.bodyString("mode"))) {
            if (registered) {
                return StubServer.fail("WS_AUTH_1005", "phone number already registered");
            }
        } else if (!registered) {
            return StubServer.fail("WS_AUTH_1007", "account not found");
        }
        server.store().remove("imgCode");
        server.store().getAsJsonObject("smsCodes").addProperty(phone, String.format("%06d", random.nextInt(1000000)));
        return StubServer.ok(null);
    }

    /**
     * Checks the code against the SMS code kept for the phone and, when it matches, uses it up.
     * Returns null on a match; else the failure: WS_AUTH_1006 when no code is kept for the phone
     * (none was sent, or it was used), WS_AUTH_1008 when the code differs.
     */
    static StubServer.Reply useSmsCode(StubServer server, String phone, String code) {
        JsonObject smsCodes = server.store().getAsJsonObject("smsCodes");
        JsonElement issued = smsCodes.get(phone);
        if (issued == null) {
            return StubServer.fail("WS_AUTH_1006", "no verification code for this phone");
        }
        if (!issued.getAsString().equals(code)) {
            return StubServer.fail("WS_AUTH_1008", "wrong verification code");
        }
        smsCodes.remove(phone);
        return null;
    }

    private boolean isImageCode(String code) {
        JsonElement issued = server.store().get("imgCode");
        return issued != null && issued.getAsString().equals(code);
    }

    /**
     * A PNG of the code, dark digits on a light ground: 8-bit RGB, one dot of margin around and
     * between the digits.
     */
    private static byte[] picture(String code) {
        int columns = code.length() * 4 + 1;
        int width = columns * SCALE;
        int height = 7 * SCALE;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            // Each row starts with its filter type, 0 (none).
            pixels.write(0);
            for (int x = 0; x < width; x++) {
                int column = x / SCALE - 1;
                int row = y / SCALE - 1;
                boolean ink = column >= 0 && column % 4 < 3 && row >= 0 && row < 5
                        && GLYPHS[code.charAt(column / 4) - '0'].charAt(row * 3 + column % 4) == '1';
                int shade = ink ? 0x30 : 0xE8;
                pixels.write(shade);
                pixels.write(shade);
                pixels.write(ink ? 0x80 : 0xF0);
            }
        }
        try {
            ByteArrayOutputStream compressed = new ByteArrayOutputStream();
            DeflaterOutputStream deflater = new DeflaterOutputStream(compressed);
            deflater.write(pixels.toByteArray());
            deflater.close();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            // Width, height, bit depth 8, color type 2 (RGB), compression, filter and interlace 0.
            chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height)
                    .put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
            chunk(png, "IDAT", compressed.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes one PNG chunk: length, type, data and the CRC-32 of type and data. */
    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        png.write(ByteBuffer.allocate(4).putInt(data.length).array());
        png.write(typeBytes);
        png.write(data);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
