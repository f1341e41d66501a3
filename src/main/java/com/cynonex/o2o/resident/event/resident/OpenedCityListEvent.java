package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import retrofit2.http.GET;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.ResultResponse;

/**
 * 已开通城市列表事件: reads the opened cities from the server, or the visited ones from the local
 * database.
 */
public class OpenedCityListEvent extends BaseEvent<OpenedCityListEvent.Request, OpenedCityListEvent.Response> {

    private OpenedCityListEvent(long eventId, boolean fromServer) {
        super(eventId);
        // The single flag picks the source. The same event type and response type cover both
        // server and database results.
        setRequest(new Request(fromServer));
    }

    public static OpenedCityListEvent createGetOpenedCityEvent(long eventId) {
        // Only this factory leads to the Rest call below; the database factory never touches the
        // server.
        return new OpenedCityListEvent(eventId, true);
    }

    public static OpenedCityListEvent createGetOpenedCityFromDBEvent(long eventId) {
        return new OpenedCityListEvent(eventId, false);
    }

    public interface Rest {
        @GET("estate/city/getOpenedList")
        Action<Response> createGetOpenedCityRequest();
    }

    public class Request {
        /**
         * Decides whether the handler asks the server or reads the database.
         */
        private boolean fromServer;

        public Request(boolean fromServer) {
            this.fromServer = fromServer;
        }

        public boolean isFromServer() {
            return fromServer;
        }
    }

    /**
     * Static so the handler can build one for a database answer.
     */
    public static class Response extends ResultResponse<GetOpenedCityRespone> {

    }

    /**
     * One group of cities. name is the group title set by the screen, so Gson leaves it out.
     */
    public static class GetOpenedCityRespone {
        /**
         * null when the JSON lacks the key, so callers must not assume an empty list.
         */
        @SerializedName("cityList")
        private List<CityInfo> cityList;

        private transient String name;

        public List<CityInfo> getCityList() {
            return cityList;
        }

        public void setCityList(List<CityInfo> cityList) {
            this.cityList = cityList;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Serializable so a screen can hand the chosen city to the next one in an intent.
     */
    public static class CityInfo implements Serializable {
        /**
         * Defaults to 0 when the JSON has no id.
         */
        @SerializedName("id")
        private long id;
        @SerializedName("name")
        private String name;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
