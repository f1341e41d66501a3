/*
 * Asks for one order's payment state: the factory wraps the order id in a Request, and Rest posts
 * it as a JSON body. The reply is a BaseResponse typed to OrderChargeBean. The factory is named
 * createRequest but returns the event, not a Retrofit call.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.OrderChargeBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.BaseResponse;

/**
 * 订单支付信息事件: the payment state of one order, polled after paying.
 */
public class OrderChargeInfoEvent extends BaseEvent<OrderChargeInfoEvent.Request, OrderChargeInfoEvent.Response> {

    private OrderChargeInfoEvent(long eventId, String orderId) {
        super(eventId);
        setRequest(new Request(orderId));
    }

    public static OrderChargeInfoEvent createRequest(long eventId, String orderId) {
        return new OrderChargeInfoEvent(eventId, orderId);
    }

    public interface Rest {
        @POST("mall/order/chargeInfo")
        Action<Response> createRequest(@Body Request request);
    }

    public class Request {
        /**
         * Gson writes this as "orderId", the same key OrderCancelEvent sends.
         */
        @SerializedName("orderId")
        private String orderId;

        public Request(String orderId) {
            this.orderId = orderId;
        }
    }

    public class Response extends BaseResponse<OrderChargeBean> {

    }
}
