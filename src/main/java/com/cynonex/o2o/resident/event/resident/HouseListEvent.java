/*
 * Lists the user's houses with a GET that takes no parameters. The event carries no request data,
 * and the reply is a paged list of houses.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.HouseBean;

import retrofit2.http.GET;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.PagedResult;
import unnamed.ResultResponse;

/**
 * 住宅列表事件: lists every house of the logged-in user.
 */
public class HouseListEvent extends BaseEvent<HouseListEvent.Request, HouseListEvent.Response> {

    private HouseListEvent(long eventId) {
        super(eventId);
    }

    public static HouseListEvent createListEvent(long eventId) {
        return new HouseListEvent(eventId);
    }

    public interface Rest {
        /**
         * There are no query parameters; the server picks the houses by the token header that
         * getRetrofit's interceptor adds.
         */
        @GET("estate/house/getUserList")
        Action<Response> createRequest();
    }

    public class Request {

    }

    public class Response extends ResultResponse<PagedResult<HouseBean>> {

    }
}
