package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传任务: one background upload of local files, as kept in the fileupload table. objStr holds
 * the JSON of the item the files belong to (a family photo, a square photo or a chat image), type
 * says which kind it is (1 family photo, 2 square photo), and successFiles collects the keys that
 * have already reached storage so an upload can resume where it stopped.
 */
public class FileUploadBean {

    /**
     * Row id in the upload table; 0 until the task is stored.
     */
    @SerializedName("id")
    private long id;

    @SerializedName("taskId")
    private String taskId;

    @SerializedName("objStr")
    private String objStr;

    @SerializedName("type")
    private int type;

    @SerializedName("size")
    private long size;

    @SerializedName("uploadInfo")
    private String uploadInfo;

    /**
     * Local paths of the files to upload.
     */
    @SerializedName("urls")
    private List<String> urls = new ArrayList<>();

    /**
     * Storage keys of the files already uploaded.
     */
    @SerializedName("successFiles")
    private List<String> successFiles = new ArrayList<>();

    @SerializedName("houseId")
    private String houseId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getObjStr() {
        return objStr;
    }

    public void setObjStr(String objStr) {
        this.objStr = objStr;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getUploadInfo() {
        return uploadInfo;
    }

    public void setUploadInfo(String uploadInfo) {
        this.uploadInfo = uploadInfo;
    }

    /**
     * An absent urls key leaves the empty list from the initializer, because Gson runs the
     * implicit no-argument constructor.
     */
    public List<String> getUrls() {
        return urls;
    }

    /**
     * Stores the given list itself, not a copy; passing null makes getUrls return null.
     */
    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    /**
     * Returned live so keys can be added in place; there is no setter.
     */
    public List<String> getSuccessFiles() {
        return successFiles;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }
}
