// Backend stand-in used by the tests and the start command: the file endpoints of stubserver.StubServer.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Files of the backend stand-in, which also stands in for Qiniu cloud storage (the app uploads
 * to the host and port of its server address, see the app's QiniuHelper). Seeded files are
 * the class path's files/ folder (stubs/server/resources/files), named in the data by path
 * ("/files/ad_launcher.png"): pictures, and resident-2.0.apk, a few placeholder bytes that stand
 * for an update package (a test names it as the newest version's url). Uploads are Qiniu form
 * uploads (a multipart POST to "/" with the fields token, key and file) and are kept in the
 * "files" object of the store, by key: {contentType, hash, size, data (Base64)}. A GET of any
 * path that no endpoint names returns the uploaded file of that key, else the seeded file of that
 * path.
 */
class FileEndpoints {

    /** The path prefix of the seeded files, which answers turn into absolute URLs. */
    static final String SEED_FILES = "/files/";

    /** Qiniu's block size: the hash of a bigger file is made of one SHA-1 per block. */
    private static final int BLOCK_SIZE = 4 * 1024 * 1024;

    static void register(StubServer server) {
        FileEndpoints endpoints = new FileEndpoints(server);
        server.route("", false, endpoints::upload);
        server.fileRoute(endpoints::download);
    }

    private final StubServer server;

    private FileEndpoints(StubServer server) {
        this.server = server;
    }

    /**
     * Qiniu form upload (FileUploadManager through the Qiniu SDK): multipart fields token, key,
     * file. The token must be signed with the storage keys of the app configuration
     * ("appConfig".qiniu). Answers Qiniu's own JSON, {key, hash}, or {error} with HTTP 401.
     */
    private StubServer.Reply upload(StubServer.Call call) {
        StubServer.Part token = call.part("token");
        StubServer.Part file = call.part("file");
        if (token == null || !validToken(token.text())) {
            return qiniuError(401, "bad token");
        }
        if (file == null) {
            return qiniuError(400, "file is empty");
        }
        String hash = etag(file.data);
        String key = call.part("key") == null ? hash : call.part("key").text();
        String contentType = StubServer.contentType(key);
        if (contentType.equals("application/octet-stream") && file.contentType != null) {
            contentType = file.contentType;
        }
        JsonObject stored = new JsonObject();
        stored.addProperty("contentType", contentType);
        stored.addProperty("hash", hash);
        stored.addProperty("size", file.data.length);
        stored.addProperty("data", Base64.getEncoder().encodeToString(file.data));
        server.store().getAsJsonObject("files").add(key, stored);
        JsonObject result = new JsonObject();
        result.addProperty("key", key);
        result.addProperty("hash", hash);
        return new StubServer.Reply(200, result);
    }

    /** GET of a file: the upload under the path's key, else the seeded file of that path. */
    private StubServer.Reply download(StubServer.Call call) {
        JsonElement uploaded = server.store().getAsJsonObject("files").get(call.path());
        if (uploaded != null) {
            JsonObject file = uploaded.getAsJsonObject();
            return StubServer.file(Base64.getDecoder().decode(file.get("data").getAsString()),
                    file.get("contentType").getAsString());
        }
        if (("/" + call.path()).startsWith(SEED_FILES)) {
            InputStream in = StubServer.class.getResourceAsStream("/" + call.path());
            if (in != null) {
                return StubServer.file(readAll(in), StubServer.contentType(call.path()));
            }
        }
        return new StubServer.Reply(404, StubServer.fail("WS_SYS_4", "no such file: " + call.path()).body);
    }

    /**
     * Whether the token is the app's: access key, then the URL-safe Base64 HMAC-SHA1 of the
     * encoded put policy under the secret key, then the encoded put policy, joined by ':'.
     */
    private boolean validToken(String token) {
        JsonObject qiniu = server.store().getAsJsonObject("appConfig").getAsJsonObject("qiniu");
        // Only the access key and the signature are checked. Qiniu also reads the put policy and
        // rejects a token whose deadline has passed or whose scope does not match. This stub never
        // decodes the policy, so a correctly signed token passes however old it is.
        String[] fields = token.split(":");
        if (fields.length != 3 || !fields[0].equals(qiniu.get("accessKey").getAsString())) {
            return false;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(qiniu.get("secretKey").getAsString().getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] sign = mac.doFinal(fields[2].getBytes(StandardCharsets.UTF_8));
            return Base64.getUrlEncoder().encodeToString(sign).equals(fields[1]);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Qiniu's file hash: for up to one block, 0x16 and the SHA-1 of the data; for more, 0x96 and
     * the SHA-1 of the blocks' SHA-1s; URL-safe Base64.
     */
    private static String etag(byte[] data) {
        try {
            byte[] result;
            if (data.length <= BLOCK_SIZE) {
                result = prefixed((byte) 0x16, MessageDigest.getInstance("SHA-1").digest(data));
            } else {
                MessageDigest all = MessageDigest.getInstance("SHA-1");
                for (int at = 0; at < data.length; at += BLOCK_SIZE) {
                    all.update(MessageDigest.getInstance("SHA-1").digest(
                            Arrays.copyOfRange(data, at, Math.min(data.length, at + BLOCK_SIZE))));
                }
                result = prefixed((byte) 0x96, all.digest());
            }
            return Base64.getUrlEncoder().encodeToString(result);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] prefixed(byte prefix, byte[] digest) {
        byte[] result = new byte[digest.length + 1];
        result[0] = prefix;
        System.arraycopy(digest, 0, result, 1, digest.length);
        return result;
    }

    private static StubServer.Reply qiniuError(int status, String error) {
        JsonObject body = new JsonObject();
        body.addProperty("error", error);
        return new StubServer.Reply(status, body);
    }

    private static byte[] readAll(InputStream in) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
