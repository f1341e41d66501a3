/*
 * Packs a city id and a community's code, name and id into a Request held by a CityAcceseEvent.
 * Creation goes only through the static create factory, because the constructor is private.
 * Request is a non-static inner class, so it is built inside the event's constructor, where an
 * enclosing event instance exists. The class declares no Rest interface, and its Response has no
 * fields.
 */
package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import unnamed.BaseEvent;

public class CityAcceseEvent extends BaseEvent<CityAcceseEvent.Request,CityAcceseEvent.Response>{

    /**
     * Passes eventId to the BaseEvent constructor first, then attaches the Request. The last
     * argument, id, becomes Request.communityId, so the parameter order here is not the field
     * order.
     */
    private CityAcceseEvent(long eventId,long cityId,String communityCode,String communityName,String id) {
        super(eventId);
        setRequest(new Request(cityId,communityCode,communityName,id));
    }

    public static CityAcceseEvent create(long eventId,long cityId,String communityCode,String communityName,String id){
        return new CityAcceseEvent(eventId,cityId,communityCode,communityName,id);
    }



    public class Request {
        @SerializedName("cityId")
        private long cityId;

        @SerializedName("communityCode")
        private String communityCode;

        @SerializedName("communityName")
        private String communityName;

        /**
         * Gson writes this under the JSON key communityId; it is filled from the id argument of
         * create.
         */
        @SerializedName("communityId")
        private String communityId;

        public Request(long cityId,String communityCode,String communityName,String communityId) {
            this.cityId = cityId;
            this.communityCode = communityCode;
            this.communityName = communityName;
            this.communityId = communityId;
        }

        public long getCityId() {
            return cityId;
        }

        public void setCityId(long cityId) {
            this.cityId = cityId;
        }

        public String getCommunityCode() {
            return communityCode;
        }

        public String getCommunityName() {
            return communityName;
        }

        public void setCommunityName(String communityName) {
            this.communityName = communityName;
        }

        public void setCommunityCode(String communityCode) {
            this.communityCode = communityCode;
        }

        public String getCommunityId () {
            return communityId;
        }

        public void setCommunityId (String communityId) {
            this.communityId = communityId;
        }
    }

    /**
     * Empty inner class that only supplies the second type argument of BaseEvent.
     */
    public class Response {
    }
}
