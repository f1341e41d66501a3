package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The person who posted or liked a photo: nickname and avatar url. Photo caches store it as JSON
 * and read it back with Gson.
 */
public class PhotoOwnerBean {

    /**
     * The JSON names nick and headUrl must stay as they are. Otherwise cached owners read back
     * with null fields.
     */
    @SerializedName("nick")
    private String nick;

    @SerializedName("headUrl")
    private String headUrl;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
