/*
 * Uploads a device's push registration to push/client/update. The public constructor fills a
 * Request with device fields, always wraps ddpushId in a DDPush object, and then uses type to fill
 * at most one of the HWPush, MiPush or JPush objects with pushId. The factories fix type,
 * androidSys and isLogin for common cases, and createLoginOutRequest leaves every field null with
 * isLogin false. Each provider object becomes a nested JSON object with a single key: regId, token
 * or cid.
 */
package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.BaseResponse;

/**
 * token消息上传接口
 */

public class PushTokenEvent extends
        BaseEvent<PushTokenEvent.Request, PushTokenEvent.Response> {

    /**
     * Response是数据接口定义
     */
    public class Response extends BaseResponse {

    }

    /**
     * Request用来定义请求的数据
     */
    public class Request {

        @SerializedName("uuid")
        private String uuid;

        @SerializedName("os")
        private Integer os;

        @SerializedName("androidSys")
        private Integer androidSys;

        @SerializedName("brand")
        private String brand;

        @SerializedName("sysVersion")
        private String sysVersion;

        @SerializedName("romVersion")
        private String romVersion;

        @SerializedName("ddPush")
        private DDPush ddPush;

        @SerializedName("hwPush")
        private HWPush hwPush;

        @SerializedName("miPush")
        private MiPush miPush;

        @SerializedName("jPush")
        private JPush jPush;

        /**
         * Defaults to true; it becomes false only through createLoginOutRequest or a direct
         * constructor call passing false.
         */
        @SerializedName("isLogin")
        private boolean isLogin = true;

        /**
         * Each provider wrapper holds a single id and is built by the matching setter from a plain
         * string, so after a setter call the field is an object even if the id passed was null.
         */
        class JPush {

            @SerializedName("regId")
            private String regId;

            public JPush(String regId) {
                this.regId = regId;
            }
        }

        class MiPush {

            @SerializedName("regId")
            private String regId;

            public MiPush(String regId) {
                this.regId = regId;
            }
        }

        class HWPush {

            @SerializedName("token")
            private String token;

            public HWPush(String token) {
                this.token = token;
            }
        }

        class DDPush {

            @SerializedName("cid")
            private String cid;

            public DDPush(String cid) {
                this.cid = cid;
            }
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public int getOs() {
            return os;
        }

        public void setOs(Integer os) {
            this.os = os;
        }

        public int getAndroidSys() {
            return androidSys;
        }

        public void setAndroidSys(Integer androidSys) {
            this.androidSys = androidSys;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getSysVersion() {
            return sysVersion;
        }

        public void setSysVersion(String sysVersion) {
            this.sysVersion = sysVersion;
        }

        public String getRomVersion() {
            return romVersion;
        }

        public void setRomVersion(String romVersion) {
            this.romVersion = romVersion;
        }

        public DDPush getDdPush() {
            return ddPush;
        }

        /**
         * Replaces any earlier DDPush. The constructor calls this unconditionally, so every
         * request made through it has a DDPush, even on logout where cid is null.
         */
        public void setDdPush(String ddPush) {
            this.ddPush = new DDPush(ddPush);
        }

        public HWPush getHwPush() {
            return hwPush;
        }

        public void setHwPush(String hwPush) {
            this.hwPush = new HWPush(hwPush);
        }

        public MiPush getMiPush() {
            return miPush;
        }

        public void setMiPush(String miPush) {
            this.miPush = new MiPush(miPush);
        }

        public JPush getjPush() {
            return jPush;
        }

        public void setjPush(String jPush) {
            this.jPush = new JPush(jPush);
        }

        public boolean isLogin() {
            return isLogin;
        }

        public void setLogin(boolean login) {
            isLogin = login;
        }
    }

    /**
     * These are the values for the type argument. MPUSH and HWPUSH share the numbers 1 and 2 with
     * SYSTEM_MI and SYSTEM_HW below, which fill androidSys instead, so the two sets must not be
     * mixed up.
     */
    public static final int JPUSH = 0;
    public static final int MPUSH = 1;
    public static final int HWPUSH = 2;
    public static final int SYSTEM_MI = 1;
    public static final int SYSTEM_HW = 2;

    /**
     * type is boxed so that null skips the provider step entirely, which createLoginOutRequest
     * relies on; the switch unboxes it only after the null check.
     */
    public PushTokenEvent(long eventId, String uuId, Integer os, Integer androidSys, String brand,
            String sysVersion, String romVersion, String ddpushId, Integer type,
            String pushId, boolean isLogin) {
        super(eventId);
        Request request = new Request();
        request.setUuid(uuId);
        request.setOs(os);
        request.setAndroidSys(androidSys);
        request.setBrand(brand);
        request.setSysVersion(sysVersion);
        request.setRomVersion(romVersion);
        request.setDdPush(ddpushId);
        request.setLogin(isLogin);
        if (type != null) {
            switch (type) {
                case HWPUSH:
                    request.setHwPush(pushId);
                    break;
                case MPUSH:
                    request.setMiPush(pushId);
                    break;
                case JPUSH:
                    request.setjPush(pushId);
                    break;
                // Any unknown type, such as 5, falls back to JPush, so jPush is filled both for 0
                // and for unrecognized values.
                default:
                    request.setjPush(pushId);
                    break;
            }
        }
        setRequest(request);
    }

    /**
     * Passes the caller's androidSys through unchanged, with type JPUSH.
     */
    public static PushTokenEvent createJPushRequest(long eventId, String uuId, int os,
            int androidSys,
            String brand, String sysVersion, String romVersion, String ddpushId, String pushId) {
        return new PushTokenEvent(eventId, uuId, os, androidSys, brand, sysVersion, romVersion,
                ddpushId, JPUSH, pushId, true);
    }

    /**
     * The androidSys argument is not used; SYSTEM_HW (2) is sent instead, together with type
     * HWPUSH, so pushId lands in hwPush.token.
     */
    public static PushTokenEvent createHWPushRequest(long eventId, String uuId, int os,
            int androidSys,
            String brand, String sysVersion, String romVersion, String ddpushId, String pushId) {
        return new PushTokenEvent(eventId, uuId, os, SYSTEM_HW, brand, sysVersion, romVersion,
                ddpushId,
                HWPUSH, pushId, true);
    }

    /**
     * This likewise ignores androidSys and sends SYSTEM_MI (1) with type MPUSH, so pushId lands in
     * miPush.regId.
     */
    public static PushTokenEvent createMPushRequest(long eventId, String uuId, int os,
            int androidSys,
            String brand, String sysVersion, String romVersion, String ddpushId, String pushId) {
        return new PushTokenEvent(eventId, uuId, os, SYSTEM_MI, brand, sysVersion, romVersion,
                ddpushId,
                MPUSH, pushId, true);
    }

    /**
     * Every device field, id and type is null, so no provider object is set besides the
     * always-created DDPush, and isLogin is false.
     */
    public static PushTokenEvent createLoginOutRequest(long eventId) {
        return new PushTokenEvent(eventId, null, null, null, null, null, null,
                null, null, null, false);
    }

    /**
     * Rest是响应的接口定义:
     */
    public interface Rest {

        /**
         * 上传Push消息的Token
         */
        @POST("push/client/update")
        Action<Response> createRequest(@Body Request request);
    }

}
