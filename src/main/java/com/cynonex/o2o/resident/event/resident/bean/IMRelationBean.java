package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A chat relation (conversation) between the user and one contact, with the number of messages the
 * user has not read yet.
 */
public class IMRelationBean {

    @SerializedName("id")
    private int id;

    /**
     * Stays 0 when the server leaves the count out, which reads as nothing unread.
     */
    @SerializedName("unReadCount")
    private int unReadCount;

    public int getId() {
        return id;
    }

    public int getUnReadCount() {
        return unReadCount;
    }
}
