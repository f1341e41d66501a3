package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One community bulletin, from the bulletin list and detail answers or rebuilt from the local
 * table. Serializable so the list can pass it to the detail screen.
 */
public class BulletinBean implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    /**
     * The short text shown in the list and on the detail screen.
     */
    @SerializedName("content")
    private String content;
    /**
     * The publish time as the server's date-time string.
     */
    @SerializedName("time")
    private String time;
    /**
     * Rich content; when present the bulletin opens in the content viewer instead.
     */
    @SerializedName("body")
    private String body;
    /**
     * Local read flag, taken from the bulletin table, not from the server.
     */
    private boolean read;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public boolean isRead() {
        return read;
    }

    /**
     * The field is not transient, so Gson still maps it under the key read; a server answer
     * carrying that key would overwrite the local flag.
     */
    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * Equal by id, so that the paging merge drops a bulletin a later page repeats.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // A bean without an id equals no other bean, not even another id-less one; only the same
        // instance matches.
        return id != null && id.equals(((BulletinBean) o).id);
    }

    @Override
    public int hashCode() {
        // Id-less bulletins all hash to 0. This agrees with equals, since they never match one
        // another.
        return id != null ? id.hashCode() : 0;
    }
}
