/*
 * Builds requests that bind or unbind a QQ, WeChat or Sina Weibo identity to an account. Each
 * static factory creates an event, records a platform string and stores a BindRequest. BindRest
 * offers one POST per platform and action, and the platform field is what tells otherwise
 * identical events apart. A bind sends identity ids, account, nickname, avatar and verification
 * code. Its BindResponse wraps a LoginResult that holds a token and the user info.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.AccountBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.DataResponse;

public class AccountThirdPartBindEvent
        extends BaseEvent<AccountThirdPartBindEvent.BindRequest,AccountThirdPartBindEvent.BindResponse> {

    /**
     * Platform tags that the factories write into platform. The same three strings are also
     * declared in AccountThirdPartLoginEvent.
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
     * Defaults to WECHAT, so an event built through the public constructor without setPlatform
     * reports WeChat.
     */
    private String platform = WECHAT;




    public AccountThirdPartBindEvent(long eventId) {
        super(eventId);
    }

    /**
     * The three bind factories differ only in the platform tag. uniqueToken becomes unionId,
     * avatarImage becomes avatarUrl and verCode becomes verifyCode in the body.
     */
    public static AccountThirdPartBindEvent createWechatBind(long eventId, String uniqueToken, String openId,String account,String name,String avatarImage ,String verCode){
        AccountThirdPartBindEvent event=new AccountThirdPartBindEvent(eventId);
        event.setPlatform(WECHAT);
        event.setRequest(new BindRequest(uniqueToken,openId,account,name,avatarImage,verCode));
        return event;
    }



    public static AccountThirdPartBindEvent createQQBind(long eventId, String uniqueToken, String openId,String account,String name,String avatarImage, String verCode){
        AccountThirdPartBindEvent event=new AccountThirdPartBindEvent(eventId);
        event.setPlatform(QQ);
        event.setRequest(new BindRequest(uniqueToken,openId,account,name,avatarImage,verCode));
        return event;
    }

    public static AccountThirdPartBindEvent createSinaBind(long eventId, String uniqueToken, String openId,String account,String name,String avatarImage, String verCode){
        AccountThirdPartBindEvent event=new AccountThirdPartBindEvent(eventId);
        event.setPlatform(SINA_WEIBO);
        event.setRequest(new BindRequest(uniqueToken,openId,account,name,avatarImage,verCode));
        return event;
    }

    /**
     * The unbind factories use the three-argument BindRequest, so nick, avatarUrl and verifyCode
     * keep their default null.
     */
    public static AccountThirdPartBindEvent createUnbindQQ(long eventId, String uniqueToken, String openId,String account){
        AccountThirdPartBindEvent event=new AccountThirdPartBindEvent(eventId);
        event.setPlatform(QQ);
        event.setRequest(new BindRequest(uniqueToken,openId,account));
        return event;
    }

    public static AccountThirdPartBindEvent createUnbindWechat(long eventId, String uniqueToken, String openId,String account){
        AccountThirdPartBindEvent event=new AccountThirdPartBindEvent(eventId);
        event.setPlatform(WECHAT);
        event.setRequest(new BindRequest(uniqueToken,openId,account));
        return event;
    }

    //HttpClient
    public interface BindRest {

        @POST("role/user/bindWx")
        Action<BindResponse> createWechatBindRequest(@Body BindRequest request);

        @POST("role/user/bindQq")
        Action<BindResponse> createQQBindRequest(@Body BindRequest reques);

        @POST("role/user/bindWb")
        Action<BindResponse> createSinaBindRequest(@Body BindRequest reques);

        /**
         * The bind paths are relative to the Retrofit base URL. These two unbind paths start with
         * a slash, so Retrofit resolves them against the host root and drops any path in the base
         * URL.
         */
        @POST("/api/role/user/unBindQq")
        Action<BindResponse> unbindQQRequest(@Body BindRequest reques);

        @POST("/api/role/user/unBindWx")
        Action<BindResponse> unbindWechatRequest(@Body BindRequest reques);

    }


    /**
     * One body type serves every bind and unbind call, and its SerializedName keys match the field
     * names. It implements Serializable, and the no-argument constructor plus setters allow
     * building one field by field.
     */
    public static class BindRequest implements Serializable {
        @SerializedName("unionId")
        private String unionId;

        @SerializedName("openId")
        private String openId;

        @SerializedName("account")
        private String account;

        @SerializedName("nick")
        private String nick;

        @SerializedName("avatarUrl")
        private String avatarUrl;

        @SerializedName("verifyCode")
        private String verifyCode;

        public BindRequest(){

        }

        public BindRequest(String unionId,String openId,String account){

            this.unionId=unionId;
            this.openId=openId;
            this.account=account;
        }

        public BindRequest(String unionId,String openId,String account,String nick,String avatarImage,String verCode){

            this.unionId=unionId;
            this.openId=openId;
            this.account=account;
            this.nick=nick;
            this.avatarUrl=avatarImage;
            this.verifyCode=verCode;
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

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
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

        public String getVerifyCode() {
            return verifyCode;
        }

        public void setVerifyCode(String verifyCode) {
            this.verifyCode = verifyCode;
        }
    }

    /**
     * The reply's payload type is LoginResult, so a bind reply is parsed for a token and an
     * AccountBean under userInfo.
     */
    public class BindResponse extends DataResponse<LoginResult> {
    }

    public class LoginResult {

        @SerializedName("token")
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

}
