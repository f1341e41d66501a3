package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 商城订单: one order of the mall, with its amount, state, goods lines, refund and comment state.
 * Serializable so the pay and after-sales screens can receive it in an Intent.
 */
public class OrderBean implements Serializable {

    @SerializedName("orderId")
    private String orderId;

    /**
     * Order amount in yuan.
     */
    @SerializedName("orderAmount")
    private float orderAmount;

    /**
     * Order state; id 20 is an order that has been delivered.
     */
    @SerializedName("orderState")
    private DictBean orderState;

    /**
     * Null when the JSON has no goods list, not empty.
     */
    @SerializedName("orderGoodses")
    private List<OrderGoodsBean> orderGoodses;

    /**
     * The refund applied for on this order; null when there is none.
     */
    @SerializedName("refund")
    private RefundBean refund;

    @SerializedName("orderCommentState")
    private OrderCommnetState orderCommentState;

    /**
     * Hours after which a pending refund is settled.
     */
    @SerializedName("finishedTimeout")
    private int finishedTimeout;

    /**
     * Builds an order that carries only its id, as sent inside a comment request.
     */
    public OrderBean(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public float getOrderAmount() {
        return orderAmount;
    }

    public DictBean getOrderState() {
        return orderState;
    }

    public List<OrderGoodsBean> getOrderGoodses() {
        return orderGoodses;
    }

    public RefundBean getRefund() {
        return refund;
    }

    /**
     * Changes only this object. An order already passed in an Intent extra is a serialized copy
     * and does not see the change.
     */
    public void setRefund(RefundBean refund) {
        this.refund = refund;
    }

    /**
     * There is no getter. The state is only carried along when the order is serialized.
     */
    public void setOrderCommentState(OrderCommnetState orderCommentState) {
        this.orderCommentState = orderCommentState;
    }

    public int getFinishedTimeout() {
        return finishedTimeout;
    }
}
