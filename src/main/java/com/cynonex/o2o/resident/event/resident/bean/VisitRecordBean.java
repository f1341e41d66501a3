package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 访客记录: one visitor call at a door device, with its begin and end time and how it ended. A
 * bean built with the (time, true) constructor is instead a date header row of the list.
 */
public class VisitRecordBean {

    @SerializedName("id")
    private String id;

    @SerializedName("area")
    private String area;

    @SerializedName("position")
    private String position;

    @SerializedName("deviceType")
    private String deviceType;

    @SerializedName("thumbUrl")
    private String thumbUrl;

    /**
     * Begin and end are the server's time text; callers parse them with TimeUtils.
     */
    @SerializedName("beginTime")
    private String beginTime;

    @SerializedName("endTime")
    private String endTime;

    /**
     * Status ids 1 and 2 are calls from known visitors; any other id is a stranger's call.
     */
    @SerializedName("status")
    private Status status;

    /**
     * Local read mark, kept in the database only.
     */
    private transient boolean isRead = false;

    /**
     * True for a date header row of the list; never part of the JSON.
     */
    private transient boolean isGroup = false;

    /**
     * Gson uses this constructor, and so do rows built field by field; such a bean is a record,
     * not a header.
     */
    public VisitRecordBean() {
    }

    /**
     * Builds a list row that carries only a time; with group true it is the header for that day.
     */
    public VisitRecordBean(String beginTime, boolean group) {
        // A header row keeps only the time. The id, the status and the other fields stay null, so
        // readers should check isGroup before using them.
        this.beginTime = beginTime;
        this.isGroup = group;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Null on a header row, and on a record whose JSON had no status.
     */
    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * Transient, so Gson never fills it and parsed records start unread; only setRead changes it.
     */
    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    /**
     * Has no setter; only the two-argument constructor makes a header row.
     */
    public boolean isGroup() {
        return isGroup;
    }

    /**
     * The outcome of a visit: an id and its display name.
     */
    public static class Status {

        @SerializedName("id")
        private int id;

        @SerializedName("name")
        private String name;

        /**
         * The id is unboxed, so a cached row must carry a status id.
         */
        public Status(int id, String name) {
            // The id is kept as given; ids other than 1 and 2 all count as a stranger's call.
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
