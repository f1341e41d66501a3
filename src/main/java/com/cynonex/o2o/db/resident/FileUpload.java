/*
 * Holds one row of the fileupload table as a plain object that FileUploadDao fills from a cursor
 * and reads back when binding values; it has no logic of its own.
 */
package com.cynonex.o2o.db.resident;

/**
 * Entity mapped to table "fileupload".
 */
public class FileUpload {

    /**
     * A primitive long, so it is 0 until set and never null; FileUploadDao writes the database row
     * id back into it after an insert.
     */
    private long id;

    private String taskId;

    private String objStr;

    /**
     * Boxed like the other non-key fields, so null stands for an empty column and stays null in
     * both directions.
     */
    private Integer type;

    private Long size;

    private String uploadInfo;

    private String urls;

    private String successFiles;

    private String houseId;

    /**
     * Leaves every field at its default: id is 0 and all other fields are null.
     */
    public FileUpload() {
    }

    public FileUpload(long id) {
        this.id = id;
    }

    /**
     * The argument order matches the table's column order, which is the order in which
     * FileUploadDao.readEntity passes cursor values.
     */
    public FileUpload(long id, String taskId, String objStr, Integer type, Long size, String uploadInfo, String urls, String successFiles, String houseId) {
        this.id = id;
        this.taskId = taskId;
        this.objStr = objStr;
        this.type = type;
        this.size = size;
        this.uploadInfo = uploadInfo;
        this.urls = urls;
        this.successFiles = successFiles;
        this.houseId = houseId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getObjStr() {
        return objStr;
    }

    public void setObjStr(String objStr) {
        this.objStr = objStr;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public String getUploadInfo() {
        return uploadInfo;
    }

    public void setUploadInfo(String uploadInfo) {
        this.uploadInfo = uploadInfo;
    }

    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    public String getSuccessFiles() {
        return successFiles;
    }

    public void setSuccessFiles(String successFiles) {
        this.successFiles = successFiles;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }
}
