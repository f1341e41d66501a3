package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 报警记录: one alarm of the current house, as the server lists it and as it is cached in the
 * alarm table. A bean built with the (time, true) constructor is instead a date header row of the
 * alarm list and carries only that time.
 */
public class AlarmRecordBean {

    /**
     * A header row leaves id and every server field null, so list code should branch on isGroup
     * before reading them.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("alarmArea")
    private String alarmArea;

    /**
     * Kept as the server's time text; callers parse it with TimeUtils.
     */
    @SerializedName("alarmTime")
    private String alarmTime;

    @SerializedName("alarmPosition")
    private String alarmPosition;

    /**
     * A nested id-and-name entry rather than a plain value.
     */
    @SerializedName("alarmType")
    private DictBean alarmType;

    @SerializedName("deviceType")
    private String deviceType;

    @SerializedName("processor")
    private String processor;

    @SerializedName("processResult")
    private String processResult;

    /**
     * Boxed, so null stays null when copied to and from the cached row.
     */
    @SerializedName("processStatus")
    private Integer processStatus;

    @SerializedName("processTime")
    private String processTime;

    @SerializedName("thumbUrl")
    private String thumbUrl;

    /**
     * Local read mark, kept in the database only; transient, so Gson never reads or writes it.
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
    public AlarmRecordBean() {
    }

    /**
     * Builds a list row that carries only a time; with group true it is the header for that day.
     */
    public AlarmRecordBean(String alarmTime, boolean group) {
        // Every other field stays null on a row built here.
        this.alarmTime = alarmTime;
        this.isGroup = group;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAlarmArea() {
        return alarmArea;
    }

    public void setAlarmArea(String alarmArea) {
        this.alarmArea = alarmArea;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public String getAlarmPosition() {
        return alarmPosition;
    }

    public void setAlarmPosition(String alarmPosition) {
        this.alarmPosition = alarmPosition;
    }

    public DictBean getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(DictBean alarmType) {
        this.alarmType = alarmType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getProcessor() {
        return processor;
    }

    public void setProcessor(String processor) {
        this.processor = processor;
    }

    public String getProcessResult() {
        return processResult;
    }

    public void setProcessResult(String processResult) {
        this.processResult = processResult;
    }

    /**
     * May return null; unboxing it straight into an int throws a NullPointerException.
     */
    public Integer getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(Integer processStatus) {
        this.processStatus = processStatus;
    }

    public String getProcessTime() {
        return processTime;
    }

    public void setProcessTime(String processTime) {
        this.processTime = processTime;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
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
