/*
 * Holds one row of the alarm table as a plain mutable object. AlarmDao fills it through the
 * fourteen-argument constructor or the setters, and reads it back through the getters. Its key is
 * a String id that the caller supplies rather than one the database generates, so the id must be
 * set before the entity is saved. Every other field is a boxed type whose null stands for SQL
 * NULL. The class has no relation getters and keeps no DaoSession.
 */
package com.cynonex.o2o.db.resident;

/**
 * Entity mapped to table "alarm": a cached alarm record of a house, with its local read flag.
 */
public class Alarm {

    /** Not-null value. */
    private String id;
    private String alarmArea;
    /**
     * alarmTime is stored as INTEGER and read back with getLong, whereas processTime is kept as
     * TEXT, so SQL orders and compares the two differently.
     */
    private Long alarmTime;
    private String alarmPosition;
    private Integer alarmTypeId;
    private String alarmTypeName;
    private String deviceType;
    private String processor;
    private String processResult;
    private Integer processStatus;
    private String processTime;
    private String thumbUrl;
    /**
     * isRead has three states: null is stored as SQL NULL, while true and false are stored as 1
     * and 0 by AlarmDao.
     */
    private Boolean isRead;
    /**
     * houseId is a plain TEXT column with no foreign key in AlarmDao.createTable, so nothing
     * checks that the house exists.
     */
    private String houseId;

    public Alarm() {
    }

    public Alarm(String id) {
        this.id = id;
    }

    /**
     * The parameter order matches the column indexes 0 to 13 that AlarmDao.readEntity passes in.
     */
    public Alarm(String id, String alarmArea, Long alarmTime, String alarmPosition, Integer alarmTypeId, String alarmTypeName, String deviceType, String processor, String processResult, Integer processStatus, String processTime, String thumbUrl, Boolean isRead, String houseId) {
        this.id = id;
        this.alarmArea = alarmArea;
        this.alarmTime = alarmTime;
        this.alarmPosition = alarmPosition;
        this.alarmTypeId = alarmTypeId;
        this.alarmTypeName = alarmTypeName;
        this.deviceType = deviceType;
        this.processor = processor;
        this.processResult = processResult;
        this.processStatus = processStatus;
        this.processTime = processTime;
        this.thumbUrl = thumbUrl;
        this.isRead = isRead;
        this.houseId = houseId;
    }

    /** Not-null value. */
    public String getId() {
        return id;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setId(String id) {
        // A null id here makes AlarmDao.bindValues call SQLiteStatement.bindString with null,
        // which throws IllegalArgumentException when saving.
        this.id = id;
    }

    public String getAlarmArea() {
        return alarmArea;
    }

    public void setAlarmArea(String alarmArea) {
        this.alarmArea = alarmArea;
    }

    public Long getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(Long alarmTime) {
        this.alarmTime = alarmTime;
    }

    public String getAlarmPosition() {
        return alarmPosition;
    }

    public void setAlarmPosition(String alarmPosition) {
        this.alarmPosition = alarmPosition;
    }

    public Integer getAlarmTypeId() {
        return alarmTypeId;
    }

    public void setAlarmTypeId(Integer alarmTypeId) {
        this.alarmTypeId = alarmTypeId;
    }

    public String getAlarmTypeName() {
        return alarmTypeName;
    }

    public void setAlarmTypeName(String alarmTypeName) {
        this.alarmTypeName = alarmTypeName;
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

    public Boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

}
