package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.HouseBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.BaseResponse;

/**
 * 住宅详情事件: the current (logged-in) house, from the local cache unless the server is asked for.
 */
public class HouseDetailEvent extends BaseEvent<HouseDetailEvent.Request, HouseDetailEvent.Response> {

    /**
     * False lets the handler answer from the cached house when there is one.
     */
    private boolean fromServer;

    /**
     * No request is set; the server call takes only the type the handler passes.
     */
    private HouseDetailEvent(long eventId, boolean fromServer) {
        super(eventId);
        this.fromServer = fromServer;
    }

    /**
     * Same as createEvent(eventId, false), so the cache may answer.
     */
    public static HouseDetailEvent createEvent(long eventId) {
        return new HouseDetailEvent(eventId, false);
    }

    public static HouseDetailEvent createEvent(long eventId, boolean fromServer) {
        return new HouseDetailEvent(eventId, fromServer);
    }

    public boolean isFromServer() {
        return fromServer;
    }

    /**
     * Builds a new empty response and registers it on the event, for an answer made locally.
     */
    public Response createResonse() {
        // Registered while still empty; the caller sets the result on the returned object.
        Response response = new Response();
        setResponse(response);
        return response;
    }

    public interface Rest {
        /**
         * type is the kind of house query; the handler sends 1.
         */
        @GET("estate/house/getDetail")
        Action<Response> createRequest(@Query("type") int type);
    }

    public class Request {

    }

    public class Response extends BaseResponse<HouseBean> {

    }
}
