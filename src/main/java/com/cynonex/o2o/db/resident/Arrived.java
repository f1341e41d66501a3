/*
 * Holds one row of the arrived table as a plain mutable object. ArrivedDao fills it through the
 * nine-argument constructor or the setters, and reads it back through the getters. The key is a
 * String id that the caller must set before saving, because the database does not generate it.
 * Every other field is boxed, with null standing for SQL NULL. The class keeps no DaoSession and
 * has no relation getters.
 */
package com.cynonex.o2o.db.resident;

/**
 * Entity mapped to table "arrived": a cached arrival (door opening) record of a house.
 */
public class Arrived {

    /** Not-null value. */
    private String id;
    private String area;
    /**
     * arrivedTime is stored as INTEGER and read back with getLong.
     */
    private Long arrivedTime;
    private String thumbUrl;
    private Integer typeId;
    private String typeName;
    private String userName;
    /**
     * isRead has three states: null is stored as SQL NULL, while true and false are stored as 1
     * and 0 by ArrivedDao.
     */
    private Boolean isRead;
    /**
     * houseId is a plain TEXT column with no foreign key in ArrivedDao.createTable.
     */
    private String houseId;

    public Arrived() {
    }

    public Arrived(String id) {
        this.id = id;
    }

    /**
     * The parameter order matches the column indexes 0 to 8 that ArrivedDao.readEntity passes in.
     */
    public Arrived(String id, String area, Long arrivedTime, String thumbUrl, Integer typeId, String typeName, String userName, Boolean isRead, String houseId) {
        this.id = id;
        this.area = area;
        this.arrivedTime = arrivedTime;
        this.thumbUrl = thumbUrl;
        this.typeId = typeId;
        this.typeName = typeName;
        this.userName = userName;
        this.isRead = isRead;
        this.houseId = houseId;
    }

    /** Not-null value. */
    public String getId() {
        return id;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setId(String id) {
        // A null id makes ArrivedDao.bindValues pass null to SQLiteStatement.bindString, which
        // throws IllegalArgumentException on save.
        this.id = id;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public Long getArrivedTime() {
        return arrivedTime;
    }

    public void setArrivedTime(Long arrivedTime) {
        this.arrivedTime = arrivedTime;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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
