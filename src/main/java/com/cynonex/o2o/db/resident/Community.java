/*
 * Holds one row of the community table as a plain mutable object that CommunityDao fills and
 * reads; only id must be set before saving.
 */
package com.cynonex.o2o.db.resident;

/**
 * Entity mapped to table "community": a community of a city, with visit and last-visit flags.
 */
public class Community {

    /** Not-null value. */
    private String id;
    private String code;
    private String name;
    /**
     * lat and lon are nullable Double objects, so a missing value stays null rather than becoming
     * 0.0.
     */
    private Double lat;
    private Double lon;
    private Long cityid;
    /**
     * visit and lastVisit are Boolean objects with three states: true, false, and null when the
     * column is NULL.
     */
    private Boolean visit;
    private Boolean lastVisit;

    public Community() {
    }

    public Community(String id) {
        this.id = id;
    }

    /**
     * Argument order matches the column order that CommunityDao.readEntity passes in, so
     * reordering these parameters would put values into the wrong fields.
     */
    public Community(String id, String code, String name, Double lat, Double lon, Long cityid, Boolean visit, Boolean lastVisit) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.lat = lat;
        this.lon = lon;
        this.cityid = cityid;
        this.visit = visit;
        this.lastVisit = lastVisit;
    }

    /** Not-null value. */
    public String getId() {
        return id;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public Long getCityid() {
        return cityid;
    }

    public void setCityid(Long cityid) {
        this.cityid = cityid;
    }

    public Boolean getVisit() {
        return visit;
    }

    public void setVisit(Boolean visit) {
        this.visit = visit;
    }

    public Boolean getLastVisit() {
        return lastVisit;
    }

    public void setLastVisit(Boolean lastVisit) {
        this.lastVisit = lastVisit;
    }

}
