/*
 * Maps a nested JSON configuration object onto Java fields. The top-level keys umeng, push, qiniu,
 * share and credits each fill an inner class, and push in turn holds four sub-objects keyed
 * miPush, ddPush, jPush and hwPush. Each field is bound to its key by @SerializedName, so a Java
 * field can be renamed freely but the annotation string must match the key that is sent. A missing
 * key leaves an object field null and an int field 0, so getter chains such as
 * getPush().getjPush().getAppKey() must check each step for null.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

public class AppConfigBean {

    @SerializedName("umeng")
    private UMeng umeng;

    public UMeng getUmeng() {
        return umeng;
    }

    public void setUmeng(UMeng umeng) {
        this.umeng = umeng;
    }

    /**
     * Has no getters or setters; its single value comes in under the key appKey.
     */
    public class UMeng {
        @SerializedName("appKey")
        private String appKey;
    }

    @SerializedName("push")
    private Push push;

    public Push getPush() {
        return push;
    }

    public void setPush(Push push) {
        this.push = push;
    }

    @SerializedName("qiniu")
    private QiNiu qiNiu;

    public QiNiu getQiNiu() {
        return qiNiu;
    }

    public void setQiNiu(QiNiu qiNiu) {
        this.qiNiu = qiNiu;
    }

    @SerializedName("share")
    private Share share;

    public Share getShare() {
        return share;
    }

    public void setShare(Share share) {
        this.share = share;
    }

    @SerializedName("credits")
    private Credits credits;

    public Credits getCredits() {
        return credits;
    }

    public void setCredits(Credits credits) {
        this.credits = credits;
    }

    /**
     * Each of the four sub-objects is independent, so any of them may be null while the others are
     * filled.
     */
    public class Push {
        @SerializedName("miPush")
        private MiPush miPush;

        /**
         * The Java name ddpush differs from the key ddPush; only the annotation decides which key
         * is read.
         */
        @SerializedName("ddPush")
        private DdPush ddpush;

        @SerializedName("jPush")
        private JPush jPush;

        @SerializedName("hwPush")
        private HwPush hwPush;

        public JPush getjPush() {
            return jPush;
        }

        public void setjPush(JPush jPush) {
            this.jPush = jPush;
        }

        public DdPush getDdpush() {
            return ddpush;
        }

        public void setDdpush(DdPush ddpush) {
            this.ddpush = ddpush;
        }

        public MiPush getMiPush() {
            return miPush;
        }

        public void setMiPush(MiPush miPush) {
            this.miPush = miPush;
        }

        public HwPush getHwPush() {
            return hwPush;
        }

        public void setHwPush(HwPush hwPush) {
            this.hwPush = hwPush;
        }
    }

    /**
     * Unlike the other inner classes, its fields are public, so they can be read directly as well
     * as through the accessors.
     */
    public class MiPush {
        @SerializedName("appId")
        public String appId;
        @SerializedName("appKey")
        public String appKey;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }
    }


    public class JPush {
        @SerializedName("appKey")
        private String appKey;

        public String getAppKey() {
            return appKey;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }
    }

    /**
     * The field appkey is filled from the key appKey, the case difference being settled by the
     * annotation; the class has no accessors.
     */
    public class HwPush {
        @SerializedName("appKey")
        private String appkey;

        @SerializedName("appId")
        private String appId;
    }

    /**
     * Fields are declared after the accessors, which has no effect on mapping because keys are
     * matched by name, not by position.
     */
    public class DdPush {
        @SerializedName("domain")
        private String domain;

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public int getPort() {
            return port;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public int getAppid() {
            return appid;
        }

        public void setAppid(int appid) {
            this.appid = appid;
        }

        public int getServerPort() {
            return serverPort;
        }

        public void setServerPort(int serverPort) {
            this.serverPort = serverPort;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        /**
         * Filled from the key clientPort, not port, so getPort returns the clientPort value.
         */
        @SerializedName("clientPort")
        private int port;

        /**
         * An int here, while appId elsewhere in this file is a String, so the JSON value for this
         * key must be numeric; a non-numeric value makes the Gson parse fail.
         */
        @SerializedName("appId")
        private int appid;

        @SerializedName("serverPort")
        private int serverPort;

        /**
         * The numeric fields stay 0 when their keys are missing, and 0 cannot be told apart from a
         * real zero.
         */
        @SerializedName("version")
        private int version;

    }

    /**
     * Holds five string settings read from the keys accessKey, secretKey, bucketName, domain and
     * zone, with one getter and setter each.
     */
    public class QiNiu {
        // 七牛云的认证
        @SerializedName("accessKey")
        private String accessKey;

        @SerializedName("secretKey")
        private String secretKey;

        /**
         * The value = form is equivalent to the plain string form used on the other fields.
         */
        @SerializedName(value = "bucketName")
        private String bucketName;

        @SerializedName(value = "domain")
        private String domain;

        //七牛云存储区域
        @SerializedName("zone")
        private String zone;

        public String getAccessKey() {
            return accessKey;
        }

        public void setAccessKey(String accessKey) {
            this.accessKey = accessKey;
        }

        public String getSecretKey() {
            return secretKey;
        }

        public void setSecretKey(String secretKey) {
            this.secretKey = secretKey;
        }

        public String getBucketName() {
            return bucketName;
        }

        public void setBucketName(String bucketName) {
            this.bucketName = bucketName;
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public String getZone() {
            return zone;
        }

        public void setZone(String zone) {
            this.zone = zone;
        }
    }

    /**
     * The keys qq and weixin differ from the field names qqShare and wxShare; webmallDomain is a
     * plain string next to the two nested objects.
     */
    public class Share {
        @SerializedName("qq")
        private QQShare qqShare;

        @SerializedName("weixin")
        private WXShare wxShare;

        @SerializedName("webmallDomain")
        private String webmallDomain;

        public WXShare getWxShare() {
            return wxShare;
        }

        public void setWxShare(WXShare wxShare) {
            this.wxShare = wxShare;
        }

        public QQShare getQqShare() {
            return qqShare;
        }

        public void setQqShare(QQShare qqShare) {
            this.qqShare = qqShare;
        }

        public String getWebmallDomain() {
            return webmallDomain;
        }

        public void setWebmallDomain(String webmallDomain) {
            this.webmallDomain = webmallDomain;
        }
    }

    /**
     * Reads appKey and appId as strings.
     */
    public class QQShare {
        @SerializedName("appKey")
        private String appKey;

        @SerializedName("appId")
        private String appId;

        public String getAppKey() {
            return appKey;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }
    }

    /**
     * Reads appId and appSecret as strings under the keys of the same names.
     */
    public class WXShare {
        @SerializedName("appId")
        private String appId;
        @SerializedName("appSecret")
        private String appSecret;

        public String getAppSecret() {
            return appSecret;
        }

        public void setAppSecret(String appSecret) {
            this.appSecret = appSecret;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }
    }

    /**
     * Holds three int settings read under their own key names; each is 0 when its key is missing.
     */
    public class Credits {
        @SerializedName("creditsToMoney")
        private int creditsToMoney;

        //开锁红包积分
        @SerializedName("unlockRedPacket")
        private int unlockRedPacket;

        @SerializedName("moneyToCredits")
        private int moneyToCredits;

        public int getCreditsToMoney() {
            return creditsToMoney;
        }

        public void setCreditsToMoney(int creditsToMoney) {
            this.creditsToMoney = creditsToMoney;
        }

        public int getUnlockRedPacket() {
            return unlockRedPacket;
        }

        public void setUnlockRedPacket(int unlockRedPacket) {
            this.unlockRedPacket = unlockRedPacket;
        }

        public int getMoneyToCredits() {
            return moneyToCredits;
        }

        public void setMoneyToCredits(int moneyToCredits) {
            this.moneyToCredits = moneyToCredits;
        }
    }

}
