/*
 * Maps one photo comment from JSON through Gson: its id, the author, the account it is addressed
 * to, the text and its creation time. Both people are AccountBean objects, and the creation time
 * is kept as a raw string.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

public class PhotoCommentBean {

    @SerializedName("id")
    private String id;
    @SerializedName("creator")
    private AccountBean creator;
    /**
     * Null when the comment is not addressed to anyone in the response, so check it before reading
     * account data.
     */
    @SerializedName("saidTo")
    private AccountBean saidTo;
    @SerializedName("body")
    private String body;
    @SerializedName("createTime")
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public AccountBean getCreator() {
        return creator;
    }

    public void setCreator(AccountBean creator) {
        this.creator = creator;
    }

    public AccountBean getSaidTo() {
        return saidTo;
    }

    public void setSaidTo(AccountBean saidTo) {
        this.saidTo = saidTo;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
