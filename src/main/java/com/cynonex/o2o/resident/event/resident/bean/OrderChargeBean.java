package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 订单支付信息: the payment state of one order, polled after the user has paid; payState id 1 means
 * the payment has arrived.
 */
public class OrderChargeBean {

    /**
     * Null when the JSON has no payState, so check it before reading its id.
     */
    @SerializedName("payState")
    private DictBean payState;

    public DictBean getPayState() {
        return payState;
    }
}
