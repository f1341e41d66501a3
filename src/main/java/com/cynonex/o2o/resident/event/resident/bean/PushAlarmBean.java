package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 报警推送: an alarm from the house's security devices (type 601). It travels to the alarm screen
 * as a Serializable intent extra; only its detail (where, and which kind of alarm) is read there.
 */
public class PushAlarmBean extends PushBean implements Serializable {

    /**
     * PushBean is not Serializable, so its type, title, desc and time are not written to the
     * extra. On the alarm screen they come back as 0 and null. Detail and everything it holds must
     * be Serializable.
     */
    @SerializedName("detail")
    private Detail detail;

    public Detail getDetail() {
        return detail;
    }

    /**
     * Where the alarm went off and its kind.
     */
    public static class Detail implements Serializable {

        @SerializedName("city")
        private String city;

        @SerializedName("community")
        private String community;

        @SerializedName("area")
        private String area;

        /**
         * The kind of alarm, as a dictionary id and name.
         */
        @SerializedName("type")
        private DictBean type;

        public String getCity() {
            return city;
        }

        public String getCommunity() {
            return community;
        }

        public String getArea() {
            return area;
        }

        public DictBean getType() {
            return type;
        }
    }
}
