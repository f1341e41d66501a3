package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

/**
 * An image message waiting to be sent to a property manager: the target account id, the local
 * image path, the upload status and the task id that ties upload progress back to this message.
 */
public class IMImgMsgBean {

    /**
     * The chat account the image is sent to.
     */
    @SerializedName("id")
    private long id;

    @SerializedName("img")
    private String img;

    /**
     * Upload status; 1 while the image is being uploaded.
     */
    @SerializedName("status")
    private int status;

    @SerializedName("taskId")
    private String taskId;

    public long getId() {
        return id;
    }

    /**
     * id names the recipient account, not this message; two messages to one manager share it, so
     * use taskId to tell them apart.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * 0 until set, which is not the uploading value 1.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
