package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 订单评价: the resident's comment on an order, a star score, a text and picture urls. The comment
 * request extends it, so these fields are sent as the request body.
 */
public class OrderComment {

    /**
     * Primitive, so a comment sent without calling setScores carries 0.
     */
    @SerializedName("scores")
    private int scores;

    @SerializedName("content")
    private String content;

    /**
     * By default Gson leaves a null list out of the JSON it writes.
     */
    @SerializedName("imgs")
    private ArrayList<String> imgs;

    public void setScores(int scores) {
        this.scores = scores;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<String> imgs) {
        this.imgs = imgs;
    }
}
