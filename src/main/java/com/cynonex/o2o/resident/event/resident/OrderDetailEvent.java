/*
 * Asks the server for the full details of one order. create wraps the order id in a Request, Rest
 * posts that object as the JSON body, and the answer comes back as a ResultResponse holding an
 * OrderBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.OrderBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.ResultResponse;

/**
 * 订单详情事件: the full details of one order.
 */
public class OrderDetailEvent extends BaseEvent<OrderDetailEvent.Request, OrderDetailEvent.Response> {

    private OrderDetailEvent(long eventId, String orderId) {
        super(eventId);
        setRequest(new Request(orderId));
    }

    public static OrderDetailEvent create(long eventId, String orderId) {
        return new OrderDetailEvent(eventId, orderId);
    }

    public interface Rest {
        @POST("mall/order/getDetail")
        Action<Response> create(@Body Request request);
    }

    public class Request {
        /**
         * Fixes the JSON key, so renaming the field leaves the posted body unchanged.
         */
        @SerializedName("orderId")
        private String orderId;

        public Request(String orderId) {
            this.orderId = orderId;
        }
    }

    public class Response extends ResultResponse<OrderBean> {

    }
}
