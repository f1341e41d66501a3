/*
 * Maps one claimed coupon from JSON through Gson, linking its id and claim and use times to a
 * DictBean state and a CouponBatchBean that holds the batch data. The times are kept as raw
 * strings, and the class does not implement Serializable.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

public class DiscountCouponBean {

    @SerializedName("id")
    private String id;
    @SerializedName("claimTime")
    private String claimTime;
    @SerializedName("usedTime")
    private String usedTime;
    /**
     * The state arrives as a dictionary object rather than a plain code, so callers read its value
     * through DictBean.
     */
    @SerializedName("state")
    private DictBean state;
    @SerializedName("couponBatch")
    private CouponBatchBean couponBatch;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public DictBean getState() {
        return state;
    }

    public void setState(DictBean state) {
        this.state = state;
    }

    public String getClaimTime() {
        return claimTime;
    }

    public void setClaimTime(String claimTime) {
        this.claimTime = claimTime;
    }

    public String getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(String usedTime) {
        this.usedTime = usedTime;
    }

    public CouponBatchBean getCouponBatch() {
        return couponBatch;
    }

    public void setCouponBatch(CouponBatchBean couponBatch) {
        this.couponBatch = couponBatch;
    }

}
