/*
 * Reports a finished payment to the mall, identified by a trading serial number plus the payment
 * platform and app id. Unlike the other events here, the constructor is public, so the static
 * factory and direct construction do the same thing. Both pass snCode through as the tradingSn
 * field. The Response carries an untyped Object result.
 */
package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.ResultResponse;

public class PayFinishEvent extends BaseEvent<PayFinishEvent.Request, PayFinishEvent.Response> {

    public PayFinishEvent(Long eventId, String snCode, Integer paymentPlatform, String appId) {
        super(eventId);

        Request request = new Request(snCode, paymentPlatform, appId);
        setRequest(request);
    }

    public static PayFinishEvent createRequest(long eventId, String snCode, Integer paymentPlatform, String appId) {
        return new PayFinishEvent(eventId, snCode, paymentPlatform, appId);
    }


    public interface Rest {
        @POST("mall/order/payed")
        Action<Response> createRequest(@Body Request request);
    }


    public class Response extends ResultResponse<Object> {

    }

    public class Request {

        /**
         * The first argument becomes tradingSn, the value the outer constructor receives as
         * snCode. channel is not a parameter.
         */
        public Request(String tradingSn, Integer paymentPlatform, String appId) {
            this.tradingSn = tradingSn;
            this.paymentPlatform = paymentPlatform;
            this.appId = appId;
        }

        /**
         * Left null by the constructor, so only setChannel fills it.
         */
        @SerializedName("channel")
        private String channel;

        @SerializedName("tradingSn")
        private String tradingSn;

        @SerializedName("paymentPlatform")
        private Integer paymentPlatform;

        @SerializedName("appId")
        private String appId;

        public String getTradingSn() {
            return tradingSn;
        }

        public void setTradingSn(String tradingSn) {
            this.tradingSn = tradingSn;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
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
}
