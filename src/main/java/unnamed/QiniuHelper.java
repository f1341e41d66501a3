package unnamed;

import android.util.Base64;

import com.cynonex.o2o.resident.event.resident.bean.AppConfigBean;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Where and how files are uploaded to cloud storage (Qiniu): the upload token, made from the
 * storage keys in the app configuration the server sends (its "qiniu" section), the storage key
 * of each new file, the upload host and the address an uploaded file is read back from.
 *
 * <p>The upload host is the host (and port) of the app's server address, RestApiUrl.baseUrl:
 * files go to the same server the app talks to, which receives Qiniu's form upload (a multipart
 * POST to its root). An uploaded file is read back under the configuration's storage domain, or
 * under the upload host when the configuration names none.
 */
public class QiniuHelper {
    /** How long an upload token stays valid, in seconds. */
    private static final long TOKEN_LIFETIME = 3600;

    /**
     * A Qiniu upload token for the configured bucket: access key, HMAC-SHA1 signature and the
     * put policy, joined by ':'. Null while the app configuration has no storage keys; an upload
     * with it then fails.
     */
    public static String getUploadToken() {
        AppConfigBean.QiNiu qiniu = AppConfigHelper.getQiniuConfig();
        if (qiniu == null || qiniu.getAccessKey() == null || qiniu.getSecretKey() == null) {
            return null;
        }
        // The deadline is in Unix seconds, one hour ahead by the device clock, so a wrong device
        // clock shifts the token's real expiry.
        long deadline = System.currentTimeMillis() / 1000 + TOKEN_LIFETIME;
        // The policy is built by string joining, so a null bucket name becomes the text null.
        String policy = "{\"scope\":\"" + qiniu.getBucketName() + "\",\"deadline\":" + deadline + "}";
        String encodedPolicy = urlSafeBase64(policy.getBytes(StandardCharsets.UTF_8));
        // The signature is taken over the encoded policy text, not over the raw JSON.
        String sign = urlSafeBase64(hmacSha1(qiniu.getSecretKey(), encodedPolicy));
        // The token is the access key, the signature and the encoded policy, in that order.
        return qiniu.getAccessKey() + ":" + sign + ":" + encodedPolicy;
    }

    /** The storage key of a new repair picture. */
    public static String newRepairKey() {
        return newKey("repair");
    }

    /** The storage key of a new picture of an order comment. */
    public static String newOrderCommentKey() {
        return newKey("comment");
    }

    /** The storage key of a new avatar. */
    public static String newAvatarKey() {
        return newKey("avatar");
    }

    /** The storage key of a new family or square photo. */
    public static String newPhotoKey() {
        return newKey("photo");
    }

    /** The storage key of a new chat picture. */
    public static String newChatImageKey() {
        return newKey("chat");
    }

    private static String newKey(String kind) {
        // The key is the kind, "_", the 32 hex characters of a random UUID without dashes, and
        // ".jpg", whatever the file holds.
        return kind + "_" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
    }

    /**
     * The host and port uploads go to, taken from the server address: "http://127.0.0.1:8080/"
     * gives "127.0.0.1:8080".
     */
    public static String getUploadHost() {
        return URI.create(RestApiUrl.baseUrl).getRawAuthority();
    }

    /**
     * The address an uploaded file is read back from: the storage domain of the configuration
     * (with "http://" put in front when it names no scheme), or the upload host, then "/" and
     * the key.
     */
    public static String getFileUrl(String key) {
        AppConfigBean.QiNiu qiniu = AppConfigHelper.getQiniuConfig();
        String domain = qiniu == null || StringLists.isBlank(qiniu.getDomain()) ? getUploadHost() : qiniu.getDomain();
        if (!domain.contains("://")) {
            domain = "http://" + domain;
        }
        // One trailing slash is dropped so that the join adds exactly one; two trailing slashes
        // leave one behind.
        if (domain.endsWith("/")) {
            domain = domain.substring(0, domain.length() - 1);
        }
        return domain + "/" + key;
    }

    private static String urlSafeBase64(byte[] data) {
        // URL_SAFE uses "-" and "_" in place of "+" and "/", and keeps the "=" padding. NO_WRAP
        // keeps the output on one line, because a line break would split the token.
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    private static byte[] hmacSha1(String secretKey, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            // The key and the text are both turned into UTF-8 bytes.
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            // Every Java platform ships HmacSHA1.
            throw new IllegalStateException(e);
        }
    }
}
