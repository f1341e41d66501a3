package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 版本信息: the newest app version the server offers, with its notes, download url and whether the
 * update is forced. Serializable so the update screen and the download receiver can get it in an
 * Intent.
 */
public class VersionBean implements Serializable {

    /**
     * A primitive int, so a version without versionCode in the JSON reads as 0.
     */
    @SerializedName("versionCode")
    private int versionCode;

    @SerializedName("versionName")
    private String versionName;

    @SerializedName("title")
    private String title;

    @SerializedName("notes")
    private String notes;

    @SerializedName("url")
    private String url;

    /**
     * A missing forceUpdate reads as false, so the update is then optional.
     */
    @SerializedName("forceUpdate")
    private boolean forceUpdate;

    @SerializedName("releaseTime")
    private String releaseTime;

    @SerializedName("updateTime")
    private String updateTime;

    /**
     * Where the downloaded package is kept on the device.
     */
    @SerializedName("saveFilePath")
    private String saveFilePath;

    /**
     * Newer means a higher code than the installed one; the name is only for display.
     */
    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getTitle() {
        return title;
    }

    public String getNotes() {
        return notes;
    }

    public String getUrl() {
        return url;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Has no setter; a path is present only if it came in the JSON.
     */
    public String getSaveFilePath() {
        return saveFilePath;
    }
}
