package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 智能手表: the family data of a smart watch looked up by phone number; obj is handed as it is to
 * the smart watch page.
 */
public class SmartWatchBean {

    /**
     * Kept as raw text and not parsed here; null when absent.
     */
    @SerializedName("obj")
    private String obj;

    public String getObj() {
        return obj;
    }
}
