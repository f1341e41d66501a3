/*
 * Posts the resident's assessment of the estate for a date, with a comment and a star rating, to
 * estate/assessment/updateEstate as a JSON body. The reply carries an EstateEvaluationBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.EstateEvaluationBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.BaseResponse;

public class EstateEvaluationSendEvent extends BaseEvent<EstateEvaluationSendEvent.Request, EstateEvaluationSendEvent.Response> {
    private EstateEvaluationSendEvent(long eventId, String date, String comment, int star) {
        super(eventId);
        setRequest(new Request(date,comment,star));
    }
    public static EstateEvaluationSendEvent create (long eventId, String date, String comment, int star){
        return new EstateEvaluationSendEvent(eventId,date,comment,star);
    }
    public interface Rest {
        @POST("estate/assessment/updateEstate")
        Action<Response> createRequest(@Body Request request);
    }

    /**
     * The fields are set only by the constructor and have no accessors; Gson still reads them for
     * the body under their annotated names.
     */
    public class Request{
        @SerializedName("date")
        private String date;

        @SerializedName("comment")
        private String comment;

        /**
         * The star value is copied as given, with no range checked here. Being a primitive, it is
         * always present in the JSON, even when it is 0.
         */
        @SerializedName("star")
        private int star;

        public Request(String date, String comment, int star) {
            this.date = date;
            this.comment = comment;
            this.star = star;
        }
    }

    public class Response extends BaseResponse<EstateEvaluationBean> {

    }

}
