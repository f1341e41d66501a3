/*
 * Requests the user's estate assessments for a given date with GET estate/assessment/getUserList,
 * whose reply is a PagedResult of EstateEvaluationBean. The date is the only value stored, and the
 * Rest method sends only that, as a query parameter.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.EstateEvaluationBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.BaseResponse;
import unnamed.PageRequest;
import unnamed.PagedResult;

public class EstateEvaluationEvent extends BaseEvent<EstateEvaluationEvent.Request, EstateEvaluationEvent.Response> {

    private EstateEvaluationEvent(long eventId, String date) {
        super(eventId);
        setRequest(new Request(date));
    }

    public static EstateEvaluationEvent create(long eventId, String date) {
        return new EstateEvaluationEvent(eventId, date);
    }

    public interface Rest {

        @GET("estate/assessment/getUserList")
        Action<Response> createRequest(@Query("date") String date);
    }

    public class Request extends PageRequest {
        @SerializedName("date")
        private String date;

        /**
         * Calls PageRequest's no-argument constructor implicitly, unlike the list events here that
         * pass a page number. The date string is kept exactly as given.
         */
        public Request(String date) {
            this.date = date;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }


    public class Response extends BaseResponse<PagedResult<EstateEvaluationBean>> {

    }
}
