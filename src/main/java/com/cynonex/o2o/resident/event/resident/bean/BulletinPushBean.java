package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 公告推送: a push about a new bulletin (type 501), whose detail carries the bulletin's id.
 */
public class BulletinPushBean extends PushBean {

    @SerializedName("detail")
    private Detail detail;

    /**
     * Null when the push carries no detail object, so check it before reading the id.
     */
    public Detail getDetail() {
        return detail;
    }

    /**
     * The bulletin the push is about.
     */
    public static class Detail {

        @SerializedName("id")
        private String id;

        public String getId() {
            return id;
        }
    }
}
