/*
 * Maps three photo counters from JSON through Gson: stickers, photos and approvals. Each counter
 * is a primitive long, so a missing key reads as 0 and the value is never null.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 拍客相关统计
 */
public class PhotoStatistics {


    @SerializedName("stickerCount")
    private long stickerCount;
    @SerializedName("photoCount")
    private long photoCount;
    @SerializedName("approveCount")
    private long approveCount;

    public long getStickerCount() {
        return stickerCount;
    }

    public void setStickerCount(long stickerCount) {
        this.stickerCount = stickerCount;
    }

    public long getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(long photoCount) {
        this.photoCount = photoCount;
    }

    public long getApproveCount() {
        return approveCount;
    }

    public void setApproveCount(long approveCount) {
        this.approveCount = approveCount;
    }

}
