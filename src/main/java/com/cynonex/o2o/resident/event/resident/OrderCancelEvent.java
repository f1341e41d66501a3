/*
 * Cancels one order by posting its id as a JSON body: the factory stores the id in a Request, and
 * Rest.creatRequest sends it. The reply is a ResultResponse typed to OrderBean.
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
 * 取消订单事件: cancels one order; the server answers with the updated order.
 */
public class OrderCancelEvent extends BaseEvent<OrderCancelEvent.Request, OrderCancelEvent.Response> {

    private OrderCancelEvent(long eventId, String orderId) {
        super(eventId);
        setRequest(new Request(orderId));
    }

    public static OrderCancelEvent create(long eventId, String orderId) {
        return new OrderCancelEvent(eventId, orderId);
    }

    public interface Rest {
        @POST("mall/order/cancel")
        Action<Response> creatRequest(@Body Request request);
    }

    public class Request {
        /**
         * Sent under the key "orderId"; the id is passed as given, with no check for null or
         * empty.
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
