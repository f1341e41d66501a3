package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The user info the server returns on sign-up, sign-in and account queries, and the body of the
 * profile update (which sets only nick or avatar). Serializable so it can be passed to the
 * third-party bind screen as an extra.
 */
public class AccountBean implements Serializable {

    /**
     * The field is named phoneNum, but the JSON key is phone.
     */
    @SerializedName("phone")
    private String phoneNum;
    @SerializedName("nick")
    private String nick;
    /**
     * The gender code as the server sends it; saved as the account's sex.
     */
    @SerializedName("gender")
    private Integer gender;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("openid")
    private String openid;
    /**
     * Primitive, so both bind flags read false when the server omits them.
     */
    @SerializedName("bindQQ")
    private boolean bindQQ;
    @SerializedName("bindWechat")
    private boolean bindWechat;
    /**
     * The info lists stay null when their keys are absent, unlike the bind flags.
     */
    @SerializedName("qqInfoList")
    private List<ThirdPartyInfoBean> qqInfoList;
    @SerializedName("wxInfoList")
    private List<ThirdPartyInfoBean> wxInfoList;

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getNick() {
        return nick;
    }

    /**
     * Only nick and avatar have setters, matching the two fields a profile update may change.
     */
    public void setNick(String nick) {
        this.nick = nick;
    }

    public Integer getGender() {
        return gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getOpenid() {
        return openid;
    }

    public boolean isBindQQ() {
        return bindQQ;
    }

    public boolean isBindWechat() {
        return bindWechat;
    }

    public List<ThirdPartyInfoBean> getQqInfoList() {
        return qqInfoList;
    }

    public List<ThirdPartyInfoBean> getWxInfoList() {
        return wxInfoList;
    }
}
