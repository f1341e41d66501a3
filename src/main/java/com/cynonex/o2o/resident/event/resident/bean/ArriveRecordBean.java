package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 到访记录: one door opening at the house, with who opened it, where, how and when. A bean built
 * with the (time, true) constructor is instead a date header row of the list.
 */
public class ArriveRecordBean {

    /**
     * A header row leaves id and every server field null, so list code should branch on isGroup
     * before reading them.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("userName")
    private String userName;

    @SerializedName("address")
    private String address;

    /**
     * Kept as the server's time text; callers parse it with TimeUtils.
     */
    @SerializedName("arriveTime")
    private String arriveTime;

    @SerializedName("thumbUrl")
    private String thumbUrl;

    /**
     * How the door was opened, as a dictionary entry.
     */
    @SerializedName("openType")
    private DictBean openType;

    /**
     * Local read mark, kept in the database only.
     */
    private transient boolean isRead = false;

    /**
     * True for a date header row of the list; never part of the JSON.
     */
    private transient boolean isGroup = false;

    /**
     * Needed because the (time, group) constructor removes the implicit no-argument one, which
     * Gson uses to build beans.
     */
    public ArriveRecordBean() {
    }

    /**
     * Builds a list row that carries only a time; with group true it is the header for that day.
     */
    public ArriveRecordBean(String arriveTime, boolean group) {
        // Every other field stays null on a row built here.
        this.arriveTime = arriveTime;
        this.isGroup = group;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public DictBean getOpenType() {
        return openType;
    }

    public void setOpenType(DictBean openType) {
        this.openType = openType;
    }

    /**
     * Always false on a bean fresh from Gson, since the field is transient; only setRead changes
     * it.
     */
    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    /**
     * No setter, so a row's kind is fixed when it is built.
     */
    public boolean isGroup() {
        return isGroup;
    }
}
