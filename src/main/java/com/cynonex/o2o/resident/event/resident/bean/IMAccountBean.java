package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

/**
 * An account on the chat server: its numeric id, nickname and avatar url. The keys are the chat
 * server's snake_case names.
 */
public class IMAccountBean {

    /**
     * A long, unlike the string ids of the app's own beans; IMImgMsgBean addresses a chat by this
     * number.
     */
    @SerializedName("id")
    private long id;

    @SerializedName("nick_name")
    private String nick_name;

    @SerializedName("head_url")
    private String head_url;

    public long getId() {
        return id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getHead_url() {
        return head_url;
    }
}
