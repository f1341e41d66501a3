/*
 * Holds one row of the visit table, with a caller-supplied String key and ten nullable fields,
 * each with a getter and setter. Unlike a generated numeric key, the id must be set before the
 * entity is saved, because VisitDao binds it as it is and the table cannot create one. The isRead
 * flag is a Boolean, so false and null are distinct values. VisitDao fills the fields through the
 * full constructor or the setters, and none are checked here.
 */
package com.cynonex.o2o.db.resident;

/**
 * Entity mapped to table "visit": a cached visitor record of a house, with its local read flag.
 */
public class Visit {

    /** Not-null value. */
    private String id;
    private String area;
    private String thumbUrl;
    /**
     * Nullable Long stored as an SQLite INTEGER; the unit and epoch are not fixed by this class.
     */
    private Long beginTime;
    private Long endTime;
    /**
     * The field keeps this spelling, and VisitDao's property and DEVIVE_TYPE column are named
     * after it, so renaming it means changing the table and existing data as well.
     */
    private String deviveType;
    private String position;
    /**
     * statusId and statusName are stored separately, and nothing here keeps them consistent with
     * each other.
     */
    private Integer statusId;
    private String statusName;
    /**
     * null, false and true are stored as NULL, 0 and 1, so all three states survive a round trip
     * through the table.
     */
    private Boolean isRead;
    /**
     * Nullable link to a house, only stored here; the table puts no foreign-key constraint on it.
     */
    private String houseId;

    public Visit() {
    }

    public Visit(String id) {
        this.id = id;
    }

    /**
     * Parameter order must match the column order VisitDao.readEntity passes in.
     */
    public Visit(String id, String area, String thumbUrl, Long beginTime, Long endTime, String deviveType, String position, Integer statusId, String statusName, Boolean isRead, String houseId) {
        this.id = id;
        this.area = area;
        this.thumbUrl = thumbUrl;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.deviveType = deviveType;
        this.position = position;
        this.statusId = statusId;
        this.statusName = statusName;
        this.isRead = isRead;
        this.houseId = houseId;
    }

    /** Not-null value. */
    public String getId() {
        return id;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setId(String id) {
        this.id = id;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public Long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public String getDeviveType() {
        return deviveType;
    }

    public void setDeviveType(String deviveType) {
        this.deviveType = deviveType;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public Integer getStatusId() {
        return statusId;
    }

    public void setStatusId(Integer statusId) {
        this.statusId = statusId;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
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
