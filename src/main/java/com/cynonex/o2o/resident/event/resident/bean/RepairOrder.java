package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 维修单: the worker's part of a repair, who took it, when it began and finished, what was done,
 * the pictures after the repair, and whether the resident has commented on it.
 */
public class RepairOrder implements Serializable {

    @SerializedName("name")
    private String name;

    @SerializedName("phone")
    private String phone;

    /**
     * Times are kept as text, as the server sends them or as the app formats them locally.
     */
    @SerializedName("beginTime")
    private String beginTime;

    @SerializedName("finishTime")
    private String finishTime;

    @SerializedName("acceptInfo")
    private String acceptInfo;

    /**
     * Null when the JSON has no pictures, and getAcceptPics then returns null, not an empty list.
     */
    @SerializedName("acceptPics")
    private ArrayList<String> acceptPics;

    /**
     * Primitive, so a repair whose JSON lacks the flag reads as not commented.
     */
    @SerializedName("commented")
    private boolean commented;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getAcceptInfo() {
        return acceptInfo;
    }

    public void setAcceptInfo(String acceptInfo) {
        this.acceptInfo = acceptInfo;
    }

    /**
     * Returns the list itself, so changes made by callers show up in this object.
     */
    public List<String> getAcceptPics() {
        return acceptPics;
    }

    /**
     * Takes an ArrayList while getAcceptPics returns a List. A list from the getter must be cast
     * or copied before it is passed back here.
     */
    public void setAcceptPics(ArrayList<String> acceptPics) {
        this.acceptPics = acceptPics;
    }

    public boolean isCommented() {
        return commented;
    }

    public void setCommented(boolean commented) {
        this.commented = commented;
    }
}
