/*
 * Posts a resident's assessment of one employee for a date, with a comment and a praised flag, to
 * estate/assessment/updateEmployee as a JSON body. The reply carries an EstateEvaluationBean. The
 * static create factory is the only way in, since the constructor is private, and it fills the
 * Request fields once.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.EstateEvaluationBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.BaseResponse;

public class EstateEvaluationPersionalSendEvent extends BaseEvent<EstateEvaluationPersionalSendEvent.Request, EstateEvaluationPersionalSendEvent.Response> {
    public static EstateEvaluationPersionalSendEvent create (long eventId, String employeeId, String date, String comment, boolean praised) {
        return new EstateEvaluationPersionalSendEvent(eventId,employeeId,date,comment,praised);
    }

    private EstateEvaluationPersionalSendEvent(long eventId, String employeeId, String date, String comment, boolean praised) {
        super(eventId);
        setRequest(new Request(employeeId,date,comment,praised));
    }

    public interface Rest {
        @POST("estate/assessment/updateEmployee")
        Action<Response> createRequest(@Body Request request);
    }

    /**
     * Gson writes all four fields under the keys named in their annotations. Only employeeId and
     * praised have getters, and no field has a setter.
     */
    public class Request {
        @SerializedName("employeeId")
        private String employeeId;

        @SerializedName("date")
        private String date;

        @SerializedName("comment")
        private String comment;

        /**
         * This is a primitive boolean, so the body always contains praised, true or false, even
         * when the string fields are null and left out.
         */
        @SerializedName("praised")
        private boolean praised;

        public Request(String employeeId, String date, String comment, boolean praised) {
            this.employeeId = employeeId;
            this.date = date;
            this.comment = comment;
            this.praised = praised;
        }

        public String getEmployeeId() {
            return employeeId;
        }

        public boolean isPraised() {
            return praised;
        }
    }

    public class Response extends BaseResponse<EstateEvaluationBean> {

    }

}
