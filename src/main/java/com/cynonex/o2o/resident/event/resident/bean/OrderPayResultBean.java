/*
 * Maps a payment order result from JSON through Gson: a trading serial number, a debug flag, a
 * numeric type and the charge information held in ThirdPartyPayOrderInfoBean. The class implements
 * Serializable, so an instance can be serialized as a whole.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderPayResultBean implements Serializable{
    @SerializedName("tradingSn")
    private String tradingSn;
    /**
     * A primitive boolean, so a missing debug key leaves it false.
     */
    @SerializedName("debug")
    private boolean debug;
    /**
     * A primitive int, so a missing type key reads as 0.
     */
    @SerializedName("type")
    private int type;
    /**
     * Null when the chargeInfo key is absent.
     */
    @SerializedName("chargeInfo")
    private ThirdPartyPayOrderInfoBean chargeInfo;


    public String getTradingSn() {
        return tradingSn;
    }

    public void setTradingSn(String tradingSn) {
        this.tradingSn = tradingSn;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ThirdPartyPayOrderInfoBean getChargeInfo() {
        return chargeInfo;
    }

    public void setChargeInfo(ThirdPartyPayOrderInfoBean chargeInfo) {
        this.chargeInfo = chargeInfo;
    }

}
