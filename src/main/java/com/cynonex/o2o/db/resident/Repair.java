/*
 * Plain data holder for one repair row: a String key plus twenty-one nullable columns covering
 * submission, handling and completion details, a rating with comment and pictures, and two flags.
 * RepairDao builds instances through the full constructor when reading rows, and reads them back
 * through the getters when binding statements. Nothing here validates a value or ties one field to
 * another.
 */
package com.cynonex.o2o.db.resident;

/**
 * Entity mapped to table "repair": a cached repair order with its worker, comment and read flag.
 */
public class Repair {

    /** Not-null value. */
    private String id;
    private String serial;
    private String addr;
    private String phone;
    private String submitTime;
    /**
     * Boxed so that a NULL column stays null instead of becoming 0; typeName and typeDetail are
     * stored separately, and nothing here keeps them consistent with this id.
     */
    private Integer typeId;
    private String typeName;
    private String typeDetail;
    private String pics;
    /**
     * Kept as a plain number; no set of valid values is defined or checked here.
     */
    private Integer state;
    private String workmanName;
    private String workmanPhone;
    private String dealDetail;
    private String doneTime;
    private String donePics;
    private String acceptTime;
    /**
     * Three states: null when the column is NULL, otherwise stored by RepairDao as 1 or 0.
     */
    private Boolean isCommented;
    /**
     * No range is enforced; any int is stored as given.
     */
    private Integer star;
    private String comment;
    private String commentPics;
    /**
     * Uses the same 1/0 storage as isCommented; null means the column holds NULL.
     */
    private Boolean isRead;
    private String houseId;

    public Repair() {
    }

    /**
     * Leaves every other field null, so saving an instance built this way writes NULL to all
     * columns except ID.
     */
    public Repair(String id) {
        this.id = id;
    }

    /**
     * Parameter order is the table's column order, and RepairDao.readEntity relies on it
     * positionally; most parameters are String, so swapping two still compiles but stores values
     * in the wrong fields.
     */
    public Repair(String id, String serial, String addr, String phone, String submitTime, Integer typeId, String typeName, String typeDetail, String pics, Integer state, String workmanName, String workmanPhone, String dealDetail, String doneTime, String donePics, String acceptTime, Boolean isCommented, Integer star, String comment, String commentPics, Boolean isRead, String houseId) {
        this.id = id;
        this.serial = serial;
        this.addr = addr;
        this.phone = phone;
        this.submitTime = submitTime;
        this.typeId = typeId;
        this.typeName = typeName;
        this.typeDetail = typeDetail;
        this.pics = pics;
        this.state = state;
        this.workmanName = workmanName;
        this.workmanPhone = workmanPhone;
        this.dealDetail = dealDetail;
        this.doneTime = doneTime;
        this.donePics = donePics;
        this.acceptTime = acceptTime;
        this.isCommented = isCommented;
        this.star = star;
        this.comment = comment;
        this.commentPics = commentPics;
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

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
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

    public String getTypeDetail() {
        return typeDetail;
    }

    public void setTypeDetail(String typeDetail) {
        this.typeDetail = typeDetail;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getWorkmanName() {
        return workmanName;
    }

    public void setWorkmanName(String workmanName) {
        this.workmanName = workmanName;
    }

    public String getWorkmanPhone() {
        return workmanPhone;
    }

    public void setWorkmanPhone(String workmanPhone) {
        this.workmanPhone = workmanPhone;
    }

    public String getDealDetail() {
        return dealDetail;
    }

    public void setDealDetail(String dealDetail) {
        this.dealDetail = dealDetail;
    }

    public String getDoneTime() {
        return doneTime;
    }

    public void setDoneTime(String doneTime) {
        this.doneTime = doneTime;
    }

    public String getDonePics() {
        return donePics;
    }

    public void setDonePics(String donePics) {
        this.donePics = donePics;
    }

    public String getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }

    public Boolean getIsCommented() {
        return isCommented;
    }

    public void setIsCommented(Boolean isCommented) {
        this.isCommented = isCommented;
    }

    public Integer getStar() {
        return star;
    }

    public void setStar(Integer star) {
        this.star = star;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCommentPics() {
        return commentPics;
    }

    public void setCommentPics(String commentPics) {
        this.commentPics = commentPics;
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
