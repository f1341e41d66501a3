package com.cynonex.o2o.db.resident;

/**
 * Entity mapped to table "photoFamily": a cached family album post of a house. Photos, approves
 * and owner are kept as JSON text.
 */
public class PhotoFamily {

    /** Not-null value. */
    private String id;
    /**
     * All fields except id may be null. PhotoFamilyDao stores null as NULL and reads NULL back as
     * null.
     */
    private String photos;
    private String approves;
    /**
     * Kept as text, not a number, so any ordering on this column follows string comparison.
     */
    private String createTime;
    private String description;
    private String owner;
    private String houseId;

    public PhotoFamily() {
    }

    /**
     * Key-only constructor; the remaining fields stay null until set.
     */
    public PhotoFamily(String id) {
        this.id = id;
    }

    public PhotoFamily(String id, String photos, String approves, String createTime, String description, String owner, String houseId) {
        this.id = id;
        this.photos = photos;
        this.approves = approves;
        this.createTime = createTime;
        this.description = description;
        this.owner = owner;
        this.houseId = houseId;
    }

    /** Not-null value. */
    public String getId() {
        return id;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setId(String id) {
        // A null id makes the insert fail when PhotoFamilyDao binds the key.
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
