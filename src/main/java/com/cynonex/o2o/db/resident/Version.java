/*
 * Holds one row of the version table as eleven nullable fields with a getter and setter each,
 * filled by VersionDao either through the full constructor or field by field. All time values are
 * kept as strings, so any comparison or ordering of them depends on the text format the writer
 * chose, which nothing here checks. No value is validated or derived; the class only carries
 * values between the database and its callers.
 */
package com.cynonex.o2o.db.resident;

/**
 * Entity mapped to table "version": an app version the update check has seen, and when it was
 * last seen (insertTime).
 */
public class Version {

    /**
     * Left null on a new entity so that the table assigns the key; VersionDao writes the generated
     * row id back after insert.
     */
    private Long id;
    /**
     * Nullable Integer stored as an SQLite INTEGER; a null here is stored as NULL, not 0.
     */
    private Integer versionCode;
    private String versionName;
    private String title;
    private String notes;
    private String url;
    private String saveFile;
    /**
     * Three-state flag: null is stored as NULL and kept apart from false, while true and false are
     * stored as 1 and 0.
     */
    private Boolean forceUpdate;
    private String releaseTime;
    private String updateTime;
    private String insertTime;

    public Version() {
    }

    public Version(Long id) {
        this.id = id;
    }

    /**
     * Parameter order matches the column order VersionDao.readEntity passes in, so reordering it
     * would silently shift values between fields of the same type.
     */
    public Version(Long id, Integer versionCode, String versionName, String title, String notes, String url, String saveFile, Boolean forceUpdate, String releaseTime, String updateTime, String insertTime) {
        this.id = id;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.title = title;
        this.notes = notes;
        this.url = url;
        this.saveFile = saveFile;
        this.forceUpdate = forceUpdate;
        this.releaseTime = releaseTime;
        this.updateTime = updateTime;
        this.insertTime = insertTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSaveFile() {
        return saveFile;
    }

    public void setSaveFile(String saveFile) {
        this.saveFile = saveFile;
    }

    public Boolean getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(Boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

}
