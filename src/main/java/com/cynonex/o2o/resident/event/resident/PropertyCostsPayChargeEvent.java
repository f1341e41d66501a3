/*
 * Builds a charge request for property bills. The constructor maps the channel string to a
 * paymentPlatform number and an appId, then packs them with the channel and the client IP into a
 * Request. Rest posts that Request to estateFee/bill/charge and answers with a
 * PropertyCostsChargeBean.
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
 * 物业获取支付渠道
 */

public class PropertyCostsPayChargeEvent extends
        BaseEvent<PropertyCostsPayChargeEvent.Request, PropertyCostsPayChargeEvent.Response> {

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
         * A boxed Integer so it can stay null when the channel is neither "wx" nor "alipay".
         */
        @SerializedName("paymentPlatform")
        private Integer paymentPlatform;

        @SerializedName("appId")
        private String appId;

        public Request(String channel, String clientIp, Integer paymentPlatform, String appId) {
            this.channel = channel;
            this.clientIp = clientIp;
            this.paymentPlatform = paymentPlatform;
            this.appId = appId;
        }

        public Integer getPaymentPlatform() {
            return paymentPlatform;
        }

        public void setPaymentPlatform(Integer paymentPlatform) {
            this.paymentPlatform = paymentPlatform;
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

        @POST("estateFee/bill/charge")
        Action<Response> createEstateRequest(@Body Request request);
    }

    /**
     * The parameter spelled chanel is the channel string and is passed through unchanged; clientIp
     * is not checked.
     */
    public static PropertyCostsPayChargeEvent createRequest(long eventId, String chanel,
            String clientIp) {
        return new PropertyCostsPayChargeEvent(eventId, chanel, clientIp);
    }

    /**
     * Example: "wx" gives paymentPlatform 1 and appId "1002", and "alipay" gives 2 and "2002". Any
     * other value, null included, leaves both at their starting values, because equals is called
     * on the literal and does not throw. The two checks are separate ifs, but the strings differ,
     * so at most one matches.
     */
    private PropertyCostsPayChargeEvent(long eventId, String chanel, String clienIp) {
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
        Request request = new Request(chanel, clienIp, paymentPlatform, appId);
        setRequest(request);
    }
}
