/*
 * Holds one row of the callInfo table as a plain mutable object that CallInfoDao copies to and
 * from the database; every field may be null.
 */
package com.cynonex.o2o.db.resident;

/**
 * Entity mapped to table "callInfo": where an incoming door-station call comes from, looked up by
 * device code.
 */
public class CallInfo {

    /**
     * Null until the object is inserted; the table assigns the value and CallInfoDao writes it
     * back here.
     */
    private Long id;
    private String deviceCode;
    /**
     * Kept as text exactly as given; no format is checked here or in CallInfoDao.
     */
    private String time;
    private String thumbUrl;
    private String communityId;
    private String community;
    private String area;
    private String city;

    public CallInfo() {
    }

    public CallInfo(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the column order that CallInfoDao.readEntity passes in, so reordering
     * these parameters would put values into the wrong fields.
     */
    public CallInfo(Long id, String deviceCode, String time, String thumbUrl, String communityId, String community, String area, String city) {
        this.id = id;
        this.deviceCode = deviceCode;
        this.time = time;
        this.thumbUrl = thumbUrl;
        this.communityId = communityId;
        this.community = community;
        this.area = area;
        this.city = city;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

}
