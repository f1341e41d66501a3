package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 亲情相册: one post of the family album, a set of photo urls with its owner, likers and time.
 * While its photos are still uploading the app keeps a local copy with a taskId, an upload status
 * (0 done, 1 uploading, 2 waiting, 3 failed) and the upload percent.
 */
public class PhotoFamilyBean {

    @SerializedName("id")
    private String id;

    @SerializedName("photos")
    private List<String> photos;

    /**
     * The people who liked the post.
     */
    @SerializedName("approves")
    private List<PhotoOwnerBean> approves;

    /**
     * The server's time text; callers parse it with TimeUtils.
     */
    @SerializedName("createTime")
    private String createTime;

    @SerializedName("description")
    private String description;

    @SerializedName("owner")
    private PhotoOwnerBean owner;

    /**
     * Set only on a local copy, to match upload progress and the create call to this post.
     */
    @SerializedName("taskId")
    private String taskId;

    /**
     * Primitive, so a post from the server without a status reads 0, the done state.
     */
    @SerializedName("status")
    private int status;

    /**
     * Stays 0 on a post from the server.
     */
    @SerializedName("percent")
    private int percent;

    public String getId() {
        return id;
    }

    /**
     * The id drives equals and hashCode. Don't change it while the post sits in a HashSet or
     * serves as a HashMap key.
     */
    public void setId(String id) {
        this.id = id;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public List<PhotoOwnerBean> getApproves() {
        return approves;
    }

    public void setApproves(List<PhotoOwnerBean> approves) {
        this.approves = approves;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public PhotoOwnerBean getOwner() {
        return owner;
    }

    public void setOwner(PhotoOwnerBean owner) {
        this.owner = owner;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    /**
     * Equal by id, so that the paging merge drops a post a later page repeats; a local copy
     * without an id (still uploading) equals only itself.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass is never equal to
        // this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Only id is compared. A later page's copy of the post with other likes or text still
        // counts as the same post.
        return id != null && id.equals(((PhotoFamilyBean) o).id);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal ids give equal hashes. All copies without an id share 0, which
        // is allowed because they never equal each other.
        return id != null ? id.hashCode() : 0;
    }
}
