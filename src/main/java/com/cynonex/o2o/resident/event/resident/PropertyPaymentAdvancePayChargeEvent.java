/*
 * Builds a prepayment charge for property fees. The two createRequest overloads choose
 * prePayTypeId and feeTypeId, and the private constructor maps the channel to paymentPlatform and
 * appId. The finished Request, with the amount and the client IP, is posted by Rest to
 * estateFee/prePay/charge, which answers with a PropertyCostsChargeBean. The channel mapping
 * matches the one in PropertyCostsPayChargeEvent.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsChargeBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.ResultResponse;

/**
 * 物业缴费预缴费
 */

public class PropertyPaymentAdvancePayChargeEvent extends
        BaseEvent<PropertyPaymentAdvancePayChargeEvent.Request, PropertyPaymentAdvancePayChargeEvent.Response> {

    /**
     * Response是数据接口定义
     */
    public class Response extends ResultResponse<PropertyCostsChargeBean> {

    }

    /**
     * Request用来定义请求的数据
     */
    public class Request {

        @SerializedName("channel")
        private String channel;

        @SerializedName("clientIp")
        private String clientIp;

        /**
         * Set only by the factories: 0 when a feeTypeId is given and 1 when it is not.
         */
        @SerializedName("prePayTypeId")
        private Integer prePayTypeId;

        /**
         * Boxed so it can be null; the overload without a fee type passes null here.
         */
        @SerializedName("feeTypeId")
        private Integer feeTypeId;

        /**
         * Passed through unchanged from the factory, with no rounding or range check.
         */
        @SerializedName("actualPrice")
        private float actualPrice;

        @SerializedName("paymentPlatform")
        private Integer paymentPlatform;

        @SerializedName("appId")
        private String appId;

        public Request(String channel, String clientIp, Integer prePayTypeId, Integer feeTypeId,
                float actualPrice,
                Integer paymentPlatform, String appId) {
            this.channel = channel;
            this.clientIp = clientIp;
            this.prePayTypeId = prePayTypeId;
            this.feeTypeId = feeTypeId;
            this.actualPrice = actualPrice;
            this.paymentPlatform = paymentPlatform;
            this.appId = appId;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getClientIp() {
            return clientIp;
        }

        public void setClientIp(String clientIp) {
            this.clientIp = clientIp;
        }

        public Integer getPrePayTypeId() {
            return prePayTypeId;
        }

        public void setPrePayTypeId(Integer prePayTypeId) {
            this.prePayTypeId = prePayTypeId;
        }

        public Integer getFeeTypeId() {
            return feeTypeId;
        }

        public void setFeeTypeId(Integer feeTypeId) {
            this.feeTypeId = feeTypeId;
        }

        public float getActualPrice() {
            return actualPrice;
        }

        public void setActualPrice(float actualPrice) {
            this.actualPrice = actualPrice;
        }

        public Integer getPaymentPlatform() {
            return paymentPlatform;
        }

        public void setPaymentPlatform(Integer paymentPlatform) {
            this.paymentPlatform = paymentPlatform;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

    }

    /**
     * Rest是响应的接口定义:
     */
    public interface Rest {

        @POST("estateFee/prePay/charge")
        Action<Response> createEstateRequest(@Body Request request);
    }

    /**
     * Example: createRequest(id, "wx", ip, 3, 25.5f) sends prePayTypeId 0, feeTypeId 3,
     * actualPrice 25.5, paymentPlatform 1 and appId "1002".
     */
    public static PropertyPaymentAdvancePayChargeEvent createRequest(long eventId, String chanel,
            String clientIp, Integer feeTypeId, float actualPrice) {
        return new PropertyPaymentAdvancePayChargeEvent(eventId,
                chanel, clientIp, 0, feeTypeId, actualPrice);
    }

    /**
     * Without a fee type the request carries prePayTypeId 1 and a null feeTypeId. Java tells the
     * two overloads apart by argument count, five against four.
     */
    public static PropertyPaymentAdvancePayChargeEvent createRequest(long eventId, String chanel,
            String clientIp, float actualPrice) {
        return new PropertyPaymentAdvancePayChargeEvent(eventId,
                chanel, clientIp, 1, null, actualPrice);
    }

    /**
     * Uses the same mapping as the bill charge: "wx" gives platform 1 and appId "1002", "alipay"
     * gives 2 and "2002", and any other channel, null included, keeps platform null. equals is
     * called on the literal, so a null channel does not throw.
     */
    private PropertyPaymentAdvancePayChargeEvent(long eventId, String chanel, String clienIp,
            Integer prePayTypeId, Integer feeTypeId, float actualPrice) {
        super(eventId);
        Integer paymentPlatform = null;
        String appId = "";
        if ("wx".equals(chanel)) {
            paymentPlatform = 1;
            appId = "1002";
        }
        if ("alipay".equals(chanel)) {
            paymentPlatform = 2;
            appId = "2002";
        }
        Request request = new Request(chanel, clienIp, prePayTypeId, feeTypeId, actualPrice,
                paymentPlatform, appId);
        setRequest(request);
    }
}
