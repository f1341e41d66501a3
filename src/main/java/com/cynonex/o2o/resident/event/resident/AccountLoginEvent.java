/*
 * Sign-in event, built either with a phone number and password or with an empty request for the
 * automatic endpoint. The password is encoded when the request is built, and LoginRest posts the
 * same LoginRequest type to either path. The reply wraps a LoginResult holding user info and a
 * token. The static nested classes map further JSON objects by their serialized names; ServerInfo
 * groups the sip, storage, cloud and push objects, and PushInfo holds the pripush object.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.db.resident.Account;
import com.cynonex.o2o.resident.event.resident.bean.AccountBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.BaseResponse;
import unnamed.PasswordEncoder;

/**
 * Description: 账户登录
 */


public class AccountLoginEvent extends BaseEvent<AccountLoginEvent.LoginRequest, AccountLoginEvent.LoginResponse> {
    /**
     * 创建自动登录请求对象
     *
     * @param eventId    消息ID
     * @return 请求对象
     */
    public static AccountLoginEvent createAutoLogin(long eventId) {
        // Uses the no-argument LoginRequest, so neither phone nor password is set.
        return new AccountLoginEvent(eventId);
    }


    /**
     * 创建登录请求对象
     *
     * @param eventId    消息ID
     * @return 请求对象
     */
    public static AccountLoginEvent createLogin(long eventId, String phonenum, String password) {
        return new AccountLoginEvent(eventId,phonenum,password);
    }
    private AccountLoginEvent(long eventId) {
        super(eventId);

        setRequest(new LoginRequest());
    }
    private AccountLoginEvent(long eventId, String phonenum, String password) {
        super(eventId);

        setRequest(new LoginRequest(phonenum, password));
    }

    /**
     * Attaches a new, empty LoginResponse to the event.
     */
    public void createResponse(Account account){
        LoginResponse result =new LoginResponse();
        setResponse(result);
    }

    /**
     * Maps an object with the keys domain, sipnum, sippwd and port. Fields are filled only by JSON
     * parsing and exposed through getters.
     */
    public static class SipInfo {
        @SerializedName("domain")
        private String domain;
        @SerializedName("sipnum")
        private String sipnum;
        @SerializedName("sippwd")
        private String sippwd;
        @SerializedName("port")
        private int port;

        public String getDomain() {
            return domain;
        }

        public int getPort() {
            return port;
        }

        public String getSipnum() {
            return sipnum;
        }

        public String getSippwd() {
            return sippwd;
        }
    }

    /**
     * Maps an object with the keys domain, bucket, ak and sk, read-only like the other info
     * classes.
     */
    public static class StorageInfo {
       @SerializedName("domain")
       private String domain;
       @SerializedName("bucket")
       private String bucket;
       @SerializedName("ak")
       private String ak;
       @SerializedName("sk")
       private String sk;

        public String getDomain() {
            return domain;
        }

        public String getBucket() {
            return bucket;
        }

        public String getAk() {
            return ak;
        }

        public String getSk() {
            return sk;
        }
    }

    /**
     * Maps a domain and an integer port; PriPushInfo below adds an integer appid.
     */
    public static class CloudInfo {
       @SerializedName("domain")
       private String domain;
       @SerializedName("port")
       private int port;

        public String getDomain() {
            return domain;
        }

        public int getPort() {
            return port;
        }
    }

    public static class PriPushInfo {
       @SerializedName("domain")
       private String domain;
       @SerializedName("port")
       private int port;
       @SerializedName("appid")
       private int appid;

        public String getDomain() {
            return domain;
        }

        public int getPort() {
            return port;
        }

        public int getAppid() {
            return appid;
        }
    }

    /**
     * Wraps the object found under the pripush key.
     */
    public static class PushInfo {
        @SerializedName("pripush")
        private PriPushInfo priPushInfo;

        public PriPushInfo getPriPushInfo() {
            return priPushInfo;
        }
    }

    /**
     * Groups four nested objects under the keys sip, storage, cloud and push. A key absent from
     * the JSON leaves its getter returning null.
     */
    public static class ServerInfo {
        @SerializedName("sip")
        private SipInfo sipInfo;

        @SerializedName("storage")
        private StorageInfo storageInfo;

        @SerializedName("cloud")
        private CloudInfo cloudInfo;

        @SerializedName("push")
        private PushInfo pushInfo;

        public SipInfo getSipInfo() {
            return sipInfo;
        }

        public StorageInfo getStorageInfo() {
            return storageInfo;
        }

        public CloudInfo getCloudInfo() {
            return cloudInfo;
        }

        public PushInfo getPushInfo() {
            return pushInfo;
        }
    }

    /**
     * JSON keys use underscores, so community_name fills communityName and community_thumb_url
     * fills communityThumbUrl.
     */
    public static class ApartmentInfo {
        @SerializedName("community")
        private String community;

        @SerializedName("community_name")
        private String communityName;

        @SerializedName("community_thumb_url")
        private String communityThumbUrl;

        public String getCommunity() {
            return community;
        }

        public String getCommunityName() {
            return communityName;
        }

        public String getCommunityThumbUrl() {
            return communityThumbUrl;
        }
    }

    /**
     * Maps the keys one_key, reg_face and wave_version onto camel-case fields.
     */
    public static class Waves {
       @SerializedName("one_key")
       private String oneKey;
       @SerializedName("reg_face")
       private String regFace;
       @SerializedName("wave_version")
       private String waveVersion;

        public String getOneKey() {
            return oneKey;
        }

        public String getRegFace() {
            return regFace;
        }

        public String getWaveVersion() {
            return waveVersion;
        }
    }

    /**
     * Unlike the other info classes, this one has setters. Its id comes from the capitalised key
     * "Id", the number from "phone", and sex is a boolean.
     */
    public static class EstateInfo {
        @SerializedName("Id")
        private long id;
        @SerializedName("name")
        private String name;
        @SerializedName("addr")
        private String addr;
        @SerializedName("idcard")
        private String idcard;
        @SerializedName("phone")
        private String phonenum;
        @SerializedName("sex")
        private boolean sex;
        @SerializedName("permission")
        private int permission;
        @SerializedName("token")
        private String token;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getPhonenum() {
            return phonenum;
        }

        public void setPhonenum(String phonenum) {
            this.phonenum = phonenum;
        }

        public boolean isSex() {
            return sex;
        }

        public void setSex(boolean sex) {
            this.sex = sex;
        }

        public int getPermission() {
            return permission;
        }

        public void setPermission(int permission) {
            this.permission = permission;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }

    /**
     * Serialized with the keys phone and password. The no-argument form leaves both unset.
     */
    public class LoginRequest {
        @SerializedName("phone")
        private String phonenum;

        @SerializedName("password")
        private String password;

        public LoginRequest(){}
        public LoginRequest(String phonenum, String password) {
            this.phonenum = phonenum;
            // Only this constructor encodes the password. setPassword stores its argument as
            // given, so a value passed there must already be encoded.
            this.password = PasswordEncoder.encode(password);
        }

        public String getPhonenum() {
            return phonenum;
        }

        public void setPhonenum(String phonenum) {
            this.phonenum = phonenum;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }

    public class LoginResponse extends BaseResponse<LoginResult>
    {
    }
    /**
     * Only userInfo has a serialized name; token is matched by its field name when Gson parses the
     * reply.
     */
    public class LoginResult
    {

        @SerializedName("userInfo")
        private AccountBean userInfo;

        public AccountBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(AccountBean userInfo) {
            this.userInfo = userInfo;
        }

        private String token;
        public void setToken(String token) {
            this.token = token;
        }
        public String getToken() {
            return token;
        }
    }
    /**
     * Both endpoints take the same LoginRequest body type, so an event from either factory can
     * supply it.
     */
    public interface LoginRest {
        @POST("estate/auto_login")
        Action<LoginResponse> createAutoLoginRequest(@Body LoginRequest request);
        @POST("role/user/login")
        Action<LoginResponse> createLoginRequest(@Body LoginRequest request);
    }
}
