package com.cynonex.o2o.resident.event.resident.bean;

/**
 * One picture of the device's media store, built locally from its file path; nothing here is
 * parsed from JSON.
 */
public class AlbumBean {

    private String url;

    /**
     * The thumbnail is the picture file itself, so it equals url; the picker compares it with the
     * selected paths, which are urls.
     */
    private String thumbUrl;

    /**
     * There are no setters, so thumbUrl and url stay equal for the bean's life.
     */
    public AlbumBean(String url) {
        this.url = url;
        this.thumbUrl = url;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }
}
