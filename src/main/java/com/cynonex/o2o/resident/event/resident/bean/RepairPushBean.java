package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 报修推送: a push about a repair (types 402, 403), whose detail carries the repair's id.
 */
public class RepairPushBean extends PushBean {

    /**
     * Null when the push JSON has no detail, so check it before reading the repair's id.
     */
    @SerializedName("detail")
    private Detail detail;

    public Detail getDetail() {
        return detail;
    }

    /**
     * The repair the push is about.
     */
    public static class Detail {

        @SerializedName("id")
        private String id;

        public String getId() {
            return id;
        }
    }
}
