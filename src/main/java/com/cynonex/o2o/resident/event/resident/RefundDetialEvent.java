/*
 * Wraps an order id in a request and declares the POST endpoint that returns the seller-side
 * refund details for it, parsed into a RefundBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.RefundBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.DataResponse;

/**
 * Description: 获取退款详情
 */
public class RefundDetialEvent extends BaseEvent<RefundDetialEvent.Request, RefundDetialEvent.Response> {

    public static RefundDetialEvent createEvent(long eventId, String orderId) {
        return new RefundDetialEvent(eventId, orderId);
    }

    private RefundDetialEvent(long eventId, String orderId) {
        super(eventId);
        setRequest(new Request(orderId));
    }

    public interface Rest {
        @POST("mall/refund/getSellerDetail")
        Action<Response> createRequest(@Body Request request);
    }

    public class Response extends DataResponse<RefundBean> {
    }

    public class Request {

        /**
         * The order id is the only field sent, under the JSON key orderId. A null id is left out
         * of the body under Gson's default settings.
         */
        @SerializedName("orderId")
        private String orderId;

        public Request(String orderId) {
            this.orderId = orderId;
        }
    }
}
