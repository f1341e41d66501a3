/*
 * Holds the fields of one monitor record, a numeric id plus nine nullable values, with a getter
 * and setter for each and no logic beyond storing them.
 */
package com.cynonex.o2o.db.resident;

public class Monitor {

    /** Not-null value. */
    private long id;
    private String ip;
    private String sipNum;
    private String name;
    private String place;
    private Boolean isOnline;
    private String snapUrl;
    private String building;
    private String deviceType;
    private String houseId;

    public Monitor() {
    }

    /**
     * Sets only the id; every other field starts as null, including isOnline, which is a Boolean
     * so it can be unknown as well as true or false.
     */
    public Monitor(long id) {
        this.id = id;
    }

    /**
     * Arguments are stored in the order given with no checks, so any of the nine object fields may
     * be null.
     */
    public Monitor(long id, String ip, String sipNum, String name, String place, Boolean isOnline, String snapUrl, String building, String deviceType, String houseId) {
        this.id = id;
        this.ip = ip;
        this.sipNum = sipNum;
        this.name = name;
        this.place = place;
        this.isOnline = isOnline;
        this.snapUrl = snapUrl;
        this.building = building;
        this.deviceType = deviceType;
        this.houseId = houseId;
    }

    /** Not-null value. */
    public long getId() {
        return id;
    }

    /**
     * The id is a primitive long, so it cannot be null and is 0 after the no-argument constructor
     * until set here.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getSipNum() {
        return sipNum;
    }

    public void setSipNum(String sipNum) {
        this.sipNum = sipNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public Boolean getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(Boolean isOnline) {
        this.isOnline = isOnline;
    }

    public String getSnapUrl() {
        return snapUrl;
    }

    public void setSnapUrl(String snapUrl) {
        this.snapUrl = snapUrl;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

}
