/*
 * Fetches the current owner's square posts as a PagedResult through a GET with no parameters. The
 * constructor sets no request, and the Request class is empty.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.PhotoSquareBean;

import retrofit2.http.GET;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.PagedResult;
import unnamed.ResultResponse;

public class PhotoSquareHomePageListEvent extends BaseEvent<PhotoSquareHomePageListEvent
        .Request, PhotoSquareHomePageListEvent.Response> {
    public static PhotoSquareHomePageListEvent create(long eventId) {
        return new PhotoSquareHomePageListEvent(eventId);
    }

    /**
     * Calls no setRequest, since the endpoint takes no query or body.
     */
    private PhotoSquareHomePageListEvent(long eventId) {
        super(eventId);
    }


    public interface Rest {
        @GET("show/photowall/getSquareOwner")
        Action<Response> createRequest();
    }


    public class Response extends ResultResponse<PagedResult<PhotoSquareBean>> {

    }

    public class Request {
    }
}
