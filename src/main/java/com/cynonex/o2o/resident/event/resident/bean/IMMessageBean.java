package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One chat message. Type 1 is text, whose content is the text; type 2 is an image, whose content
 * is the image url. The ids are boxed Longs, so compare them with equals or unbox them.
 */
public class IMMessageBean {

    /**
     * These ids are boxed, so a missing one stays null and unboxing it throws
     * NullPointerException.
     */
    @SerializedName("id")
    private Long id;

    @SerializedName("relation_id")
    private Long relation_id;

    @SerializedName("from_account_id")
    private Long from_account_id;

    /**
     * The sender's account, for the name and avatar shown beside the message.
     */
    @SerializedName("fromAccount")
    private IMAccountBean fromAccount;

    /**
     * A message without a type reads as 0, which is neither text nor image.
     */
    @SerializedName("type")
    private int type;

    @SerializedName("content")
    private String content;

    /**
     * Send time as the chat server's time text.
     */
    @SerializedName("created_at")
    private String created_at;

    public Long getId() {
        return id;
    }

    public Long getRelation_id() {
        return relation_id;
    }

    public Long getFrom_account_id() {
        return from_account_id;
    }

    public IMAccountBean getFromAccount() {
        return fromAccount;
    }

    public int getType() {
        return type;
    }

    /**
     * Read this together with getType: it holds text for type 1 and an image url for type 2.
     */
    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }
}
