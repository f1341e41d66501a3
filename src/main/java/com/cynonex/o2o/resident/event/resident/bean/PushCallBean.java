package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 呼叫推送: a push about a door device, either a visitor call (type 602) or a door unlock (603),
 * whose detail says which device, where, and with which snapshot.
 */
public class PushCallBean extends PushBean {

    /**
     * Uses the same JSON key "detail" as the other push beans but a different Detail class. The
     * subclass chosen by type decides how it is parsed.
     */
    @SerializedName("detail")
    private Detail detail;

    public Detail getDetail() {
        return detail;
    }

    /**
     * The call itself. It is cached by deviceCode so the incoming-call screen can show the
     * snapshot, and it is also rebuilt from the stored call info.
     */
    public static class Detail {

        @SerializedName("deviceCode")
        private String deviceCode;

        /**
         * The call's own time, separate from the time at the top level of the push.
         */
        @SerializedName("time")
        private String time;

        @SerializedName("thumbUrl")
        private String thumbUrl;

        @SerializedName("communityId")
        private String communityId;

        @SerializedName("community")
        private String community;

        @SerializedName("area")
        private String area;

        @SerializedName("city")
        private String city;

        /**
         * How the door was opened; id 8 is an unlock by an account.
         */
        @SerializedName("type")
        private DictBean type;

        /**
         * The account that unlocked the door, for an unlock push.
         */
        @SerializedName("unlockUserAccount")
        private String unlockUserAccount;

        public String getDeviceCode() {
            return deviceCode;
        }

        public void setDeviceCode(String deviceCode) {
            this.deviceCode = deviceCode;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getThumbUrl() {
            return thumbUrl;
        }

        public void setThumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
        }

        public String getCommunityId() {
            return communityId;
        }

        public void setCommunityId(String communityId) {
            this.communityId = communityId;
        }

        public String getCommunity() {
            return community;
        }

        public void setCommunity(String community) {
            this.community = community;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        /**
         * type and unlockUserAccount have no setters. A Detail rebuilt from stored call info with
         * the setters leaves them null.
         */
        public DictBean getType() {
            return type;
        }

        public String getUnlockUserAccount() {
            return unlockUserAccount;
        }
    }
}
