/*
 * Builds the charge request that starts payment of an order. It derives a payment platform code
 * and an app id from the channel name. The factory passes order id, channel and client IP to the
 * private constructor, which maps the channel and stores all five values in a serialized Request.
 * The Rest interface can post that same body to either the mall order charge path or the estate
 * fee bill charge path.
 */
package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.ResultResponse;

public class OrderPayChargeEvent extends BaseEvent<OrderPayChargeEvent.Request, OrderPayChargeEvent.Response> {

    public static OrderPayChargeEvent createRequest(long eventId, String orderId, String chanel, String clientIp) {
        return new OrderPayChargeEvent(eventId, orderId, chanel, clientIp);
    }

    /**
     * Channel matching is exact and case-sensitive. "wx" gives platform 1 and app id "1002", and
     * "alipay" gives platform 2 and app id "2002". Any other value, including null, leaves the
     * platform null and the app id empty. The two checks are separate ifs, but one channel string
     * can match at most one of them.
     */
    private OrderPayChargeEvent(long eventId, String orderId, String channel, String clienIp) {
        super(eventId);

        Request request;
        Integer paymentPlatform = null;
        String appId = "";
        if ("wx".equals(channel)) {
            paymentPlatform = 1;
            appId = "1002";
        }
        if ("alipay".equals(channel)) {
            paymentPlatform = 2;
            appId = "2002";
        }
        request = new Request(orderId, channel, clienIp, paymentPlatform, appId);

        setRequest(request);
    }

    public interface Rest {

        @POST("mall/order/charge")
        Action<Response> createRequest(@Body Request request);

        /**
         * Takes the same Request type as the order charge, so the same five fields are posted to
         * this path.
         */
        @POST("estateFee/bill/charge")
        Action<Response> createEstateRequest(@Body Request request);

    }

    public class Response extends ResultResponse<Object> {

    }

    public class Request {

        public Request(String orderId, String channel, String clientIp, Integer paymentPlatform, String appId) {
            this.orderId = orderId;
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

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        @SerializedName("orderId")
        private String orderId;

        @SerializedName("channel")
        private String channel;

        @SerializedName("clientIp")
        private String clientIp;

        /**
         * A boxed Integer, so it holds null when the channel matched neither known value.
         */
        @SerializedName("paymentPlatform")
        private Integer paymentPlatform;

        @SerializedName("appId")
        private String appId;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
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


    }
}
