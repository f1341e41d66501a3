package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.PagedResult;
import unnamed.ResultResponse;

/**
 * 小区列表事件: lists the communities of one city (area), from the server or from the visited ones
 * kept in the local database.
 */
public class CommunityListEvent extends BaseEvent<CommunityListEvent.Request, CommunityListEvent.Response> {

    /**
     * Set only in the constructor; tells the handler whether to call the server or read the
     * database.
     */
    private boolean fromServer;

    /**
     * Private; the two factories below are the way in and differ only in fromServer.
     */
    private CommunityListEvent(long eventId, long areaId, boolean fromServer) {
        super(eventId);
        this.fromServer = fromServer;
        setRequest(new Request(areaId));
    }

    public static CommunityListEvent createCommunityListEvent(long eventId, long areaId) {
        return new CommunityListEvent(eventId, areaId, true);
    }

    /**
     * Carries the same areaId request as the server variant.
     */
    public static CommunityListEvent createCommunityListFromDBEvent(long eventId, long areaId) {
        return new CommunityListEvent(eventId, areaId, false);
    }

    public boolean isFromServer() {
        return fromServer;
    }

    /**
     * Sends areaId as a query parameter, e.g. getList?areaId=12, not as a body.
     */
    public interface Rest {
        @GET("estate/community/getList")
        Action<Response> createCommunityListRequest(@Query("areaId") long areaId);
    }

    /**
     * Not sent as a body; the handler reads getAreaId() for the query. Being an inner class, it
     * can only be built through an event.
     */
    public class Request {
        /**
         * The city id the communities belong to.
         */
        @SerializedName("areaId")
        private long areaId;

        public Request(long areaId) {
            this.areaId = areaId;
        }

        public long getAreaId() {
            return areaId;
        }
    }

    /**
     * Static so the handler can build one for a database answer. title is the group title set by
     * the screen, so Gson leaves it out.
     */
    public static class Response extends ResultResponse<PagedResult<Communitity>> {

        /**
         * transient, so Gson neither reads it from nor writes it to JSON.
         */
        private transient String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One community of the list, with its position.
     */
    public static class Communitity implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("code")
        private String code;
        @SerializedName("name")
        private String name;
        /**
         * Boxed, so a missing lat or lon stays null; unboxing it throws a NullPointerException.
         */
        @SerializedName("lat")
        private Double lat;
        @SerializedName("lon")
        private Double lon;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Double getLat() {
            return lat;
        }

        public void setLat(Double lat) {
            this.lat = lat;
        }

        public Double getLon() {
            return lon;
        }

        public void setLon(Double lon) {
            this.lon = lon;
        }
    }
}
