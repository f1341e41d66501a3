/*
 * Plain data holder for one photoSquare row: a String key plus seven nullable columns, filled
 * field by field through the setters or all at once through the full constructor, which
 * PhotoSquareDao calls when it builds an instance from a cursor row.
 */
package com.cynonex.o2o.db.resident;

/**
 * Entity mapped to table "photoSquare": a cached square post of a house. Photos, approves and
 * owner are kept as JSON text.
 */
public class PhotoSquare {

    /** Not-null value. */
    private String id;
    private String photos;
    private String approves;
    private String createTime;
    private String description;
    /**
     * Boxed so that null can stand for a NULL IS_LIKE column; PhotoSquareDao stores true as 1 and
     * false as 0.
     */
    private Boolean isLike;
    private String owner;
    private String houseId;

    public PhotoSquare() {
    }

    /**
     * Leaves every other field null, so saving an instance built this way writes NULL to all
     * columns except ID.
     */
    public PhotoSquare(String id) {
        this.id = id;
    }

    /**
     * Argument order matches the table's column order, because PhotoSquareDao.readEntity passes
     * cursor columns 0 to 7 positionally; most parameters are String, so swapping two still
     * compiles but puts values into the wrong fields.
     */
    public PhotoSquare(String id, String photos, String approves, String createTime, String description, Boolean isLike, String owner, String houseId) {
        this.id = id;
        this.photos = photos;
        this.approves = approves;
        this.createTime = createTime;
        this.description = description;
        this.isLike = isLike;
        this.owner = owner;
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

    public String getPhotos() {
        return photos;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public String getApproves() {
        return approves;
    }

    public void setApproves(String approves) {
        this.approves = approves;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Boolean getIsLike() {
        return isLike;
    }

    public void setIsLike(Boolean isLike) {
        this.isLike = isLike;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

}
