package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One QQ or WeChat identity linked to an account, as the server sends it inside the user info's
 * "qqInfoList" and "wxInfoList". Serializable because it travels inside an AccountBean extra.
 */
public class ThirdPartyInfoBean implements Serializable {

    @SerializedName("appId")
    private String appId;
    @SerializedName("appName")
    private String appName;
    @SerializedName("openId")
    private String openId;
    @SerializedName("unionId")
    private String unionId;
    @SerializedName("nickName")
    private String nickName;
    /**
     * The platform's own sex code, kept as sent.
     */
    @SerializedName("sex")
    private Integer sex;
    @SerializedName("headimgurl")
    private String headimgurl;
    /**
     * Whether this identity is bound to the phone account.
     */
    @SerializedName("isBind")
    private boolean isBind;

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * Boxed, so null when the platform sends no sex. Unboxing it then throws.
     */
    public Integer getSex() {
        return sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    /**
     * The name is the field name isBind with "is" put in front. Gson reads the field itself, not
     * this getter.
     */
    public boolean isIsBind() {
        return isBind;
    }
}
