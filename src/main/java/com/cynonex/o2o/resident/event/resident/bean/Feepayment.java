/*
 * Maps one fee payment from JSON through Gson, pairing five price figures with three DictBean
 * states for pay type, operation state and pay status. No relation between the prices is computed
 * here, so each figure is stored exactly as the server sends it. The class implements
 * Serializable.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Feepayment implements Serializable {

    @SerializedName("id")
    private String id;
    /**
     * Every price is a float, which cannot hold most decimal amounts exactly; for example, 0.1 is
     * stored as an approximation, so formatting or comparing amounts must allow for that.
     */
    @SerializedName("originalPrice")
    private float originalPrice;
    @SerializedName("discount")
    private float discount;
    @SerializedName("reduced")
    private float reduced;
    @SerializedName("preferentialPrice")
    private float preferentialPrice;
    /**
     * The three DictBean fields stay null when their keys are absent, so callers must check them
     * before reading a state's value.
     */
    @SerializedName("payType")
    private DictBean payType;
    @SerializedName("operateState")
    private DictBean operateState;
    @SerializedName("actualPrice")
    private float actualPrice;
    @SerializedName("payStatus")
    private DictBean payStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(float originalPrice) {
        this.originalPrice = originalPrice;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public float getReduced() {
        return reduced;
    }

    public void setReduced(float reduced) {
        this.reduced = reduced;
    }

    public float getPreferentialPrice() {
        return preferentialPrice;
    }

    public void setPreferentialPrice(float preferentialPrice) {
        this.preferentialPrice = preferentialPrice;
    }

    public DictBean getPayType() {
        return payType;
    }

    public void setPayType(DictBean payType) {
        this.payType = payType;
    }

    public float getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(float actualPrice) {
        this.actualPrice = actualPrice;
    }

    public DictBean getOperateState() {
        return operateState;
    }

    public void setOperateState(DictBean operateState) {
        this.operateState = operateState;
    }

    public DictBean getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(DictBean payStatus) {
        this.payStatus = payStatus;
    }
}
