/*
 * Holds the seven fields of a WeChat app payment, with Gson names matching the field names.
 * PayManager fills it from the order bean, and WeChatPayHelper copies each field into the SDK's
 * PayReq.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * <p>
 *     微信支付reentity
 */

public class WeChatPayRequest implements Serializable {
    /*
    * 公众号ID
    * */
    @SerializedName("appId")
    private String appId;
    /*
    * 时间戳
    * */
    @SerializedName("timeStamp")
    private String timeStamp;
    /*
    * 随机字符串
    * */
    @SerializedName("nonceStr")
    private String nonceStr;
    /*
    * 扩展字符串
    * */
    @SerializedName("packageStr")
    private String packageStr;
    /*
    * 签名
    * */
    @SerializedName("paySign")
    private String paySign;

    /*
    * 预支付订单
    * */
    @SerializedName("prepayId")
    private String prepayId;

    /*
    * 商户号
    * */
    @SerializedName("partnerId")
    private String partnerId;

    public String getAppId() {
        return appId;
    }

    /**
     * Also used by WeChatPayHelper to create and register the API handle, not just inside PayReq.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Kept as a string, as PayReq.timeStamp expects.
     */
    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    /**
     * Copied into PayReq.packageValue, not into a field named package.
     */
    public String getPackageStr() {
        return packageStr;
    }

    public void setPackageStr(String packageStr) {
        this.packageStr = packageStr;
    }

    /**
     * Copied into PayReq.sign.
     */
    public String getPaySign() {
        return paySign;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }
}
