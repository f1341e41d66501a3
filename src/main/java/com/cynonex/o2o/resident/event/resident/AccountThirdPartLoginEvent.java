/*
 * Builds third-party login requests for WeChat, QQ and Sina Weibo. Each factory creates an event,
 * tags it with a platform string and stores a LoginRequest subclass. LoginRest has one POST per
 * platform, and each method takes its own subclass, so the sender must match the stored request to
 * the method by platform. The WeChat and QQ requests arrive prebuilt from the caller, while the
 * Sina one is assembled here from plain strings. A successful reply carries a LoginResult with a
 * token and an AccountBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.db.resident.Account;
import com.cynonex.o2o.resident.event.resident.bean.AccountBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.DataResponse;

public class AccountThirdPartLoginEvent
        extends BaseEvent<AccountThirdPartLoginEvent.LoginRequest,AccountThirdPartLoginEvent.LoginResponse> {

    /**
     * Platform tags written by the factories. Identical strings appear in
     * AccountThirdPartBindEvent.
     */
    public static final String QQ="QQ";
    public static final String WECHAT="Wechat";
    public static final String SINA_WEIBO="SinaWeibo";


    public String getPlatform() {
        return platform;
    }
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * WECHAT by default, so an event made with the public constructor alone reports WeChat until
     * setPlatform is called.
     */
    private String platform = WECHAT;




    public AccountThirdPartLoginEvent(long eventId) {
        super(eventId);
    }

    /**
     * Stores the caller's request object as passed, with platform WECHAT. No field is checked
     * here.
     */
    public static AccountThirdPartLoginEvent createWechatLogin(long eventId, WechatLoginRequest request){
        AccountThirdPartLoginEvent event=new AccountThirdPartLoginEvent(eventId);
        event.setPlatform(WECHAT);
        event.setRequest(request);
        return event;
    }



    /**
     * Same pattern as the WeChat factory, with platform QQ. The QQLoginRequest constructor the
     * caller chose decides whether bindAccount is set.
     */
    public static AccountThirdPartLoginEvent createQQLogin(long eventId, QQLoginRequest request){
        AccountThirdPartLoginEvent event=new AccountThirdPartLoginEvent(eventId);
        event.setPlatform(QQ);
        event.setRequest(request);
        return event;
    }

    /**
     * Unlike the other two factories, this one builds its SinaLoginRequest from five strings and
     * offers no bindAccount.
     */
    public static AccountThirdPartLoginEvent createSinaLogin(long eventId, String appId, String unionId, String openId,String nick,String avatarUrl){
        AccountThirdPartLoginEvent event=new AccountThirdPartLoginEvent(eventId);
        event.setPlatform(SINA_WEIBO);
        event.setRequest(new SinaLoginRequest(appId,unionId,openId,nick,avatarUrl));
        return event;
    }



    //HttpClient
    public interface LoginRest {

        /**
         * Each method takes a specific LoginRequest subclass. The request stored by
         * createWechatLogin fits here, the one from createQQLogin fits the QQ method, and the one
         * from createSinaLogin fits the Sina method, so a sender must cast according to the
         * platform.
         */
        @POST("role/user/loginWx")
        Action<LoginResponse> createWechatLoginRequest(@Body WechatLoginRequest request);

        @POST("role/user/loginQq")
        Action<LoginResponse> createQQLoginRequest(@Body QQLoginRequest request);

        @POST("role/user/loginWb")
        Action<LoginResponse> createSinaLoginRequest(@Body SinaLoginRequest request);

    }

    /**
     * Empty base type that lets BaseEvent carry any of the three platform requests under one type
     * parameter.
     */
    public static class LoginRequest {}

    /**
     * Serialized with the unprefixed keys appId, unionId, openId, nick and avatarUrl. bindAccount
     * has no getter or setter, so only the six-argument constructor sets it; otherwise it stays
     * null.
     */
    public static class QQLoginRequest extends LoginRequest{
        @SerializedName("appId")
        private String appId;

        @SerializedName("unionId")
        private String unionId;

        @SerializedName("openId")
        private String openId;

        @SerializedName("nick")
        private String nick;

        @SerializedName("avatarUrl")
        private String avatarUrl;

        private String bindAccount;


        public QQLoginRequest(String appId, String unionId, String openId, String nick, String avatarUrl) {
            this.appId = appId;
            this.unionId = unionId;
            this.openId = openId;
            this.nick = nick;
            this.avatarUrl = avatarUrl;
        }

        public QQLoginRequest(String appId, String unionId, String openId, String nick, String avatarUrl, String bindAccount) {
            this.appId = appId;
            this.unionId = unionId;
            this.openId = openId;
            this.nick = nick;
            this.avatarUrl = avatarUrl;
            this.bindAccount = bindAccount;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getUnionId() {
            return unionId;
        }

        public void setUnionId(String unionId) {
            this.unionId = unionId;
        }

        public String getOpenId() {
            return openId;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }
    }


    /**
     * Uses wx-prefixed keys for the identity fields, plus sessionCode, sessionIv and
     * encryptedData, which this class stores without change.
     */
    public static class WechatLoginRequest extends LoginRequest{
        @SerializedName("appId")
        private String appId;

        @SerializedName("wxUnionId")
        private String wxUnionId;

        @SerializedName("wxOpenId")
        private String wxOpenId;

        @SerializedName("wxNick")
        private String wxNick;

        @SerializedName("wxAvatarUrl")
        private String wxAvatarUrl;

        @SerializedName("sessionCode")
        private String sessionCode;

        @SerializedName("sessionIv")
        private String sessionIv;

        @SerializedName("encryptedData")
        private String encryptedData;

        /**
         * Set only by the nine-argument constructor. There is no accessor, so the eight-argument
         * form leaves it null.
         */
        @SerializedName("bindAccount")
        private String bindAccount;


        public WechatLoginRequest(String appId, String wxUnionId, String wxOpenId, String wxNick, String wxAvatarUrl,
                                  String sessionCode,String sessionIv,String encryptedData) {
            this.appId = appId;
            this.wxUnionId = wxUnionId;
            this.wxOpenId = wxOpenId;
            this.wxNick = wxNick;
            this.wxAvatarUrl = wxAvatarUrl;
            this.sessionCode = sessionCode;
            this.sessionIv = sessionIv;
            this.encryptedData = encryptedData;
        }

        public WechatLoginRequest(String appId, String wxUnionId, String wxOpenId, String wxNick,
                                  String wxAvatarUrl, String sessionCode, String sessionIv, String encryptedData, String bindAccount) {
            this.appId = appId;
            this.wxUnionId = wxUnionId;
            this.wxOpenId = wxOpenId;
            this.wxNick = wxNick;
            this.wxAvatarUrl = wxAvatarUrl;
            this.sessionCode = sessionCode;
            this.sessionIv = sessionIv;
            this.encryptedData = encryptedData;
            this.bindAccount = bindAccount;
        }



        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getWxUnionId() {
            return wxUnionId;
        }

        public void setWxUnionId(String wxUnionId) {
            this.wxUnionId = wxUnionId;
        }

        public String getWxOpenId() {
            return wxOpenId;
        }

        public void setWxOpenId(String wxOpenId) {
            this.wxOpenId = wxOpenId;
        }

        public String getWxNick() {
            return wxNick;
        }

        public void setWxNick(String wxNick) {
            this.wxNick = wxNick;
        }

        public String getWxAvatarUrl() {
            return wxAvatarUrl;
        }

        public void setWxAvatarUrl(String wxAvatarUrl) {
            this.wxAvatarUrl = wxAvatarUrl;
        }

        public String getSessionCode() {
            return sessionCode;
        }

        public void setSessionCode(String sessionCode) {
            this.sessionCode = sessionCode;
        }

        public String getSessionIv() {
            return sessionIv;
        }

        public void setSessionIv(String sessionIv) {
            this.sessionIv = sessionIv;
        }

        public String getEncryptedData() {
            return encryptedData;
        }

        public void setEncryptedData(String encryptedData) {
            this.encryptedData = encryptedData;
        }
    }

    /**
     * Same keys as QQLoginRequest, but with no bindAccount field.
     */
    public static class SinaLoginRequest extends LoginRequest{

        @SerializedName("appId")
        private String appId;

        @SerializedName("unionId")
        private String unionId;

        @SerializedName("openId")
        private String openId;

        @SerializedName("nick")
        private String nick;

        @SerializedName("avatarUrl")
        private String avatarUrl;

        public SinaLoginRequest(String appId,String unionId,String openId,String nick,String avatarUrl){
            this.appId=appId;
            this.unionId = unionId;
            this.openId = openId;
            this.nick = nick;
            this.avatarUrl=avatarUrl;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getUnionId() {
            return unionId;
        }

        public void setUnionId(String unionId) {
            this.unionId = unionId;
        }

        public String getOpenId() {
            return openId;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }
    }



    public class LoginResponse extends DataResponse<LoginResult> {
    }

    /**
     * Holds the login outcome. userInfo is mapped by SerializedName, while token has no
     * annotation, so by default Gson matches it by its field name.
     */
    public class LoginResult{
        private String token;
        @SerializedName("userInfo")
        private AccountBean userInfo;

        public AccountBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(AccountBean userInfo) {
            this.userInfo = userInfo;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }


    /**
     * Builds a fresh LoginResponse with no LoginResult filled in and stores it through
     * setResponse.
     */
    public void createResponse(Account data) {
        LoginResponse response = new LoginResponse();
        setResponse(response);
    }

}
