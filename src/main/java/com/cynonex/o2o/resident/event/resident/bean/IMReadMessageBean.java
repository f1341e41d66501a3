/*
 * Maps a read receipt from JSON through Gson: who read, in which relation, and up to which
 * message. All three ids are primitive longs, so any missing key reads as 0.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

public class IMReadMessageBean {

    @SerializedName("readerId")
    private long readerId;
    @SerializedName("relationId")
    private long relationId;
    @SerializedName("readMessageId")
    private long readMessageId;

    public long getReaderId() {
        return readerId;
    }

    public void setReaderId(long readerId) {
        this.readerId = readerId;
    }

    public long getRelationId() {
        return relationId;
    }

    public void setRelationId(long relationId) {
        this.relationId = relationId;
    }

    public long getReadMessageId() {
        return readMessageId;
    }

    public void setReadMessageId(long readMessageId) {
        this.readMessageId = readMessageId;
    }
}
