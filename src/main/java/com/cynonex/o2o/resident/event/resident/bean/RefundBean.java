package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 退款: a refund applied for on an order, with its type (id 0 refund only, otherwise return of
 * goods), reason, description and state. Serializable so the after-sales screen can receive it in
 * an Intent.
 */
public class RefundBean implements Serializable {

    /**
     * Text id; null when the JSON has none.
     */
    @SerializedName("id")
    private String id;

    /**
     * The field names differ from the JSON keys type, reason and description. Gson matches on the
     * SerializedName strings, so those strings must not change, while the fields may be renamed.
     */
    @SerializedName("type")
    private DictBean refundType;

    @SerializedName("reason")
    private DictBean refundReason;

    @SerializedName("description")
    private String refundDescription;

    @SerializedName("state")
    private DictBean state;

    /**
     * Times are the server's time text; callers parse them with TimeUtils.
     */
    @SerializedName("createTime")
    private String createTime;

    @SerializedName("updateTime")
    private String updateTime;

    public String getId() {
        return id;
    }

    public DictBean getRefundType() {
        return refundType;
    }

    public DictBean getRefundReason() {
        return refundReason;
    }

    public String getRefundDescription() {
        return refundDescription;
    }

    public DictBean getState() {
        return state;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
