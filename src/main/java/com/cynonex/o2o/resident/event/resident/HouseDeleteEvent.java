/*
 * Describes a house-delete request. The factory builds the event with a Request holding the house
 * id and type, and a handler sends that Request through Rest as the JSON body of a POST. Retrofit
 * serializes the Request object itself, so the SerializedName values become the body's keys.
 */
package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.BaseResponse;

/**
 * 删除住宅事件: removes one house from the user's list; the reply carries no result object.
 */
public class HouseDeleteEvent extends BaseEvent<HouseDeleteEvent.Request, HouseDeleteEvent.Response> {

    private HouseDeleteEvent(long eventId, String houseId, int type) {
        super(eventId);
        setRequest(new Request(houseId, type));
    }

    /**
     * @param type the kind of delete; the callers pass 1
     */
    public static HouseDeleteEvent createEvent(long eventId, String houseId, int type) {
        return new HouseDeleteEvent(eventId, houseId, type);
    }

    public interface Rest {
        @POST("estate/house/delete")
        Action<Response> createRequest(@Body Request request);
    }

    /**
     * Gson writes both fields into the POST body, and it leaves out a null houseId.
     */
    public class Request {
        @SerializedName("houseId")
        private String houseId;
        @SerializedName("type")
        private int type;

        public Request(String houseId, int type) {
            this.houseId = houseId;
            this.type = type;
        }

        public String getHouseId() {
            return houseId;
        }
    }

    /**
     * A raw BaseResponse, since no result type is read from the reply.
     */
    public class Response extends BaseResponse {

    }
}
