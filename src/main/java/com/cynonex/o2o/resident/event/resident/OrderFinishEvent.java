/*
 * Builds the request that marks a mall order finished. The factory wraps an OrderBean in a Request
 * that posts only the order id. The Rest interface posts that body and yields a Response carrying
 * an OrderBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.OrderBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.ResultResponse;

public class OrderFinishEvent extends BaseEvent<OrderFinishEvent.Request, OrderFinishEvent.Response> {
    /**
     * The only way to build the event, since the constructor is private. orderInfo must be
     * non-null, because the Request constructor reads its id right away.
     */
    public static OrderFinishEvent createEvent(long eventId, OrderBean orderInfo) {
        return new OrderFinishEvent(eventId, orderInfo);
    }

    private OrderFinishEvent(long eventId, OrderBean orderInfo) {
        super(eventId);

        Request request = new Request(orderInfo);
        setRequest(request);
    }

    public interface Rest {
        @POST("mall/order/finish")
        Action<Response> creatRequest(@Body Request request);
    }

    public class Response extends ResultResponse<OrderBean> {

    }

    public class Request {

        public Request(OrderBean orderInfo) {
            mOrderInfo = orderInfo;

            orderId = orderInfo.getOrderId();
        }

        /**
         * Builds a request from an id alone, which leaves the attached bean null, so getOrderInfo
         * returns null for requests made this way.
         */
        public Request(String orderId) {
            this.orderId = orderId;
        }

        @SerializedName("orderId")
        private String orderId;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        /**
         * Marked transient so Gson leaves the whole bean out of the posted body, while it stays on
         * the request for local use.
         */
        private transient OrderBean mOrderInfo;

        public OrderBean getOrderInfo() {
            return mOrderInfo;
        }

        public void setmOrderInfo(OrderBean mOrderInfo) {
            this.mOrderInfo = mOrderInfo;
        }


    }
}
