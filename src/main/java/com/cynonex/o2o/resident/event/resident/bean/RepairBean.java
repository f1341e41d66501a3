/*
 * Serializable, Gson-mapped wrapper that joins a repair's base data, its order and its comment,
 * plus a read flag that is not taken from JSON. Equality and hash go through the base, so sets and
 * maps treat two wrappers with the same repairId as one entry.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RepairBean implements Serializable{

    /**
     * Static constants take no part in Java or Gson serialization. The STATE values run from -1 to
     * 2 and the STAR values from 1 to 5.
     */
    public static transient final int STATE_ALL = -1;
    public static transient final int STATE_NONE = 0;
    public static transient final int STATE_DOING = 1;
    public static transient final int STATE_DONE = 2;

    public static transient final int STAR_1 = 1;
    public static transient final int STAR_2 = 2;
    public static transient final int STAR_3 = 3;
    public static transient final int STAR_4 = 4;
    public static transient final int STAR_5 = 5;

    @SerializedName("base")
    private RepairBase repairBase;
    @SerializedName("orders")
    private RepairOrder repairOrders;
    @SerializedName("comment")
    private RepairComment repairComment;

    /**
     * Being transient keeps this flag out of both Java serialization and Gson, so it comes back
     * false after any round trip and must be set again on the client.
     */
    private  transient  boolean isRead = false;   //未读

    public RepairBase getRepairBase() {
        return repairBase;
    }

    public void setRepairBase(RepairBase repairBase) {
        this.repairBase = repairBase;
    }

    public RepairOrder getRepairOrders() {
        return repairOrders;
    }

    public void setRepairOrders(RepairOrder repairOrders) {
        this.repairOrders = repairOrders;
    }

    public RepairComment getRepairComment() {
        return repairComment;
    }

    public void setRepairComment(RepairComment repairComment) {
        this.repairComment = repairComment;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    /**
     * Delegates to RepairBase.equals and throws NullPointerException when this bean's repairBase
     * is null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RepairBean that = (RepairBean) o;

        return repairBase.equals(that.repairBase);

    }

    @Override
    public int hashCode() {
        // A null base hashes to 0, which matches RepairBase, where a null repairId also hashes to
        // 0.
        return repairBase != null ? repairBase.hashCode() : 0;
    }
}
