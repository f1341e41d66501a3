/*
 * Urges an order by posting its id to the mall urge endpoint. The factory wraps the id in a
 * Request, and the Response is a BaseResponse with no typed result.
 */
package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.BaseResponse;

public class OrderUrgeEvent extends BaseEvent<OrderUrgeEvent.Request, OrderUrgeEvent.Response> {


    public static OrderUrgeEvent create(long eventId, String orderId) {
        return new OrderUrgeEvent(eventId, orderId);
    }

    private OrderUrgeEvent(long eventId, String orderId) {
        super(eventId);

        Request request = new Request(orderId);

        setRequest(request);
    }

    public interface Rest {
        @POST("mall/order/urge")
        Action<Response> createRequest(@Body Request request);
    }


    public class Response extends BaseResponse {

    }

    /**
     * Carries only the order id, serialized as orderId. It has no accessors, so the id is fixed
     * once the constructor sets it.
     */
    public class Request {
        public Request(String orderId) {
            this.orderId = orderId;
        }

        @SerializedName("orderId")
        private String orderId;

    }
}
