package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One community activity from the activity list: its banner, title, introduction and creation
 * time. The id opens the activity detail page.
 */
public class ActivityBean {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("introduction")
    private String introduction;

    @SerializedName("banner")
    private String banner;

    /**
     * Milliseconds since the epoch, so it can be handed straight to a date formatter.
     */
    @SerializedName("createTime")
    private long createTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getBanner() {
        return banner;
    }

    /**
     * Returns 0 when the server omitted createTime, since the field is a primitive long; 0 formats
     * as the start of the epoch.
     */
    public long getCreateTime() {
        return createTime;
    }
}
