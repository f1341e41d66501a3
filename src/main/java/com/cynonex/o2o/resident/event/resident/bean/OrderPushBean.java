package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 订单推送: a push about an order (types 102-104, 112-117), whose detail names the order by id and
 * by its order number.
 */
public class OrderPushBean extends PushBean {

    /**
     * Null when the push JSON has no detail.
     */
    @SerializedName("detail")
    private Detail detail;

    public Detail getDetail() {
        return detail;
    }

    /**
     * The order the push is about.
     */
    public static class Detail {

        /**
         * Text, like OrderBean's orderId, so compare the two with equals.
         */
        @SerializedName("orderId")
        private String orderId;

        @SerializedName("orderSn")
        private String orderSn;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderSn() {
            return orderSn;
        }
    }
}
