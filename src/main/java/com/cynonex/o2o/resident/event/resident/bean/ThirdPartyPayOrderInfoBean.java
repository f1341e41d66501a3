package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 第三方支付订单: the signed order the server prepared for a payment channel. For WeChat Pay the
 * app id, partner id, prepay id, package, nonce, time stamp and signature are passed to the SDK
 * unchanged; for Alipay form is the signed order string.
 */
public class ThirdPartyPayOrderInfoBean implements Serializable {

    @SerializedName("appId")
    private String appId;

    @SerializedName("partnerId")
    private String partnerId;

    @SerializedName("prepayId")
    private String prepayId;

    /**
     * "package" is a Java keyword, so the field has another name and the annotation keeps the JSON
     * key "package".
     */
    @SerializedName("package")
    private String packageStr;

    @SerializedName("nonceStr")
    private String nonceStr;

    @SerializedName("timeStamp")
    private String timeStamp;

    @SerializedName("paySign")
    private String paySign;

    @SerializedName("form")
    private String form;

    /**
     * The class has no setters, so every value comes from parsing the server's JSON.
     */
    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageStr() {
        return packageStr;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPaySign() {
        return paySign;
    }

    /**
     * Only an Alipay order carries form; for WeChat Pay it is null.
     */
    public String getForm() {
        return form;
    }
}
