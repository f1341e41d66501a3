package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The common part of every push message: its type code (for example 602 a visitor call, 603 a door
 * unlock), title, description and send time. The payload is parsed as this bean first to read the
 * type, then again as the bean for that type.
 */
public class PushBean {

    /**
     * Read first to choose the bean to parse the payload into. A push without a type reads 0.
     */
    @SerializedName("type")
    private int type;

    @SerializedName("title")
    private String title;

    @SerializedName("desc")
    private String desc;

    /**
     * Send time as the server's time text; may be blank.
     */
    @SerializedName("time")
    private String time;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * May be blank, so check it before parsing.
     */
    public String getTime() {
        return time;
    }
}
