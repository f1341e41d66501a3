package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A new version of a web content module; url is the package to download.
 */
public class WebVersionBean {

    @SerializedName("url")
    private String url;

    /**
     * Null when the JSON has no url; there is no setter.
     */
    public String getUrl() {
        return url;
    }
}
