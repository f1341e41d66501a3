/*
 * Serializable, Gson-mapped rating a resident left on a repair: an id, text, a star count and
 * pictures. toString prints all four fields.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RepairComment implements Serializable {

    @SerializedName("commentId")
    private int commentId;
    @SerializedName("commentInfo")
    private String commentInfo;
    /**
     * The star count is an int that stays 0 when the key is absent. RepairBean's STAR constants
     * cover 1 to 5.
     */
    @SerializedName("commentStars")
    private int commentStars;
    @SerializedName("commentPics")
    private ArrayList<String> commentPics;

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public int getCommentStars() {
        return commentStars;
    }

    /**
     * The parameter is boxed so a null from the caller is skipped; for example, a count of 4
     * followed by setCommentStars(null) stays 4.
     */
    public void setCommentStars(Integer commentStars) {

        if (commentStars != null) {
            this.commentStars = commentStars;
        }
    }

    public String getCommentInfo() {
        return commentInfo;
    }

    public void setCommentInfo(String commentInfo) {
        this.commentInfo = commentInfo;
    }

    /**
     * Returns the same ArrayList instance typed as List, so changes made through the result alter
     * this comment's pictures.
     */
    public List<String> getCommentPics() {
        return commentPics;
    }

    public void setCommentPics(ArrayList<String> commentPics) {
        this.commentPics = commentPics;
    }

    @Override
    public String toString() {
        return "RepairComment{" +
                "commentId=" + commentId +
                ", commentStars=" + commentStars +
                ", commentInfo='" + commentInfo + '\'' +
                ", commentPics=" + commentPics +
                '}';
    }
}
