/*
 * Builds the request for a refund on a mall order and declares two POST endpoints that accept it,
 * one to apply and one to modify. The factory passes the order, refund type, amount in yuan,
 * reason and text to a private constructor, which wraps them in a Request and hands it to the base
 * event. The Request copies the order id, the id of any refund already on the order, and the
 * amount converted to fen. Gson then writes these fields under the listed JSON keys and leaves the
 * transient order out.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.OrderBean;
import com.cynonex.o2o.resident.event.resident.bean.RefundBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.DataResponse;

/**
 * Description: 申请退款
 */
public class RefundApplyEvent extends BaseEvent<RefundApplyEvent.Request, RefundApplyEvent.Response> {

    public static RefundApplyEvent createEvent(long eventId, OrderBean orderInfo,
                                               int refunTypeId, float amount, int reasonId,
                                               String describe) {
        // The misspelled parameter name refunTypeId is passed through unchanged; only its position
        // matters.
        return new RefundApplyEvent(eventId, orderInfo, refunTypeId, amount, reasonId, describe);
    }

    private RefundApplyEvent(long eventId, OrderBean orderBean, int refunTypeId, float amount,
                             int reasonId, String description) {
        super(eventId);
        setRequest(new Request(orderBean, refunTypeId, amount, reasonId, description));
    }

    public interface Rest {
        /**
         * The same Request body goes to both apply and modify. The event holds no flag saying
         * which one to call, so the caller must choose.
         */
        @POST("mall/refund/apply")
        Action<Response> createRequest(@Body Request request);

        @POST("mall/refund/modify")
        Action<Response> createUpdateRequest(@Body Request request);
    }

    public class Response extends DataResponse<RefundBean> {
    }

    public class Request {

        @SerializedName("id")
        private String id;
        @SerializedName("typeId")
        private int refundTypeId;
        @SerializedName("reasonId")
        private int refundReasonId;
        @SerializedName("description")
        private String refundDescription;
        //申请退款金额,单位:分
        @SerializedName("amount")
        private long amount;
        @SerializedName("orderId")
        private String orderId;
        /**
         * Marked transient so Gson leaves the full order out of the JSON body, while callers can
         * still read it through getOrderBean.
         */
        private transient OrderBean orderBean;

        /**
         * orderInfo must not be null, because it is dereferenced for both the refund and the order
         * id.
         */
        public Request(OrderBean orderInfo, int refunTypeId, float amount, int reasonId,
                       String describe) {
            refundTypeId = refunTypeId;
            // When the order has no refund yet, id stays null and Gson's default settings drop it
            // from the body. Otherwise the existing refund's id is sent along.
            id = orderInfo.getRefund() == null ? null : orderInfo.getRefund().getId();//退款的id
            orderBean = orderInfo;
            orderId = orderInfo.getOrderId();
            // Turns yuan into fen, rounded to the nearest fen, so 12.5 becomes 1250 and 1.05 105.
            this.amount = Math.round(amount * 100);
            this.refundReasonId = reasonId;
            this.refundDescription = describe;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getRefundReasonId() {
            return refundReasonId;
        }

        public void setRefundReasonId(int refundReasonId) {
            this.refundReasonId = refundReasonId;
        }

        public String getRefundDescription() {
            return refundDescription;
        }

        public void setRefundDescription(String refundDescription) {
            this.refundDescription = refundDescription;
        }

        public OrderBean getOrderBean() {
            return orderBean;
        }

        public void setOrderBean(OrderBean orderBean) {
            this.orderBean = orderBean;
        }
    }
}
