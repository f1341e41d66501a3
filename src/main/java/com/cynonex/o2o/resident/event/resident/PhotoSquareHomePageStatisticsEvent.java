/*
 * Fetches photo wall statistics through a parameterless GET and returns a PhotoStatistics result.
 * No request object is set.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.PhotoStatistics;

import retrofit2.http.GET;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.ResultResponse;

public class PhotoSquareHomePageStatisticsEvent extends BaseEvent<PhotoSquareHomePageStatisticsEvent
        .Request, PhotoSquareHomePageStatisticsEvent.Response> {
    public static PhotoSquareHomePageStatisticsEvent create(long eventId) {
        return new PhotoSquareHomePageStatisticsEvent(eventId);
    }

    /**
     * Calls no setRequest, because the statistics GET takes no query or body, and the Request
     * class has no fields.
     */
    private PhotoSquareHomePageStatisticsEvent(long eventId) {
        super(eventId);
    }


    public interface Rest {
        @GET("show/photowall/statistics")
        Action<Response> createRequest();
    }


    public class Response extends ResultResponse<PhotoStatistics> {

    }

    public class Request {
    }
}
