/*
 * Fetches assessments tied to one employee and date with GET
 * estate/assessment/getEmployeeListByUser, sending both as query parameters. The reply is a
 * PagedResult of EstateEvaluationBean. The Request extends PageRequest but sets no page itself,
 * and the Rest method takes no paging parameters.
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

public class EstateEvaluationPersonEvent extends BaseEvent<EstateEvaluationPersonEvent.Request,EstateEvaluationPersonEvent.Response> {

     /**
      * Passes eventId to BaseEvent before building the Request. The Request is a non-static inner
      * class, so it needs this enclosing event to exist.
      */
     private EstateEvaluationPersonEvent(long eventId, String employeeId, String date) {
        super(eventId);
         setRequest(new Request(employeeId,date));
    }

     public static EstateEvaluationPersonEvent create(long eventId, String employeeId, String date){
         return new EstateEvaluationPersonEvent(eventId,employeeId,date);
     }

    public interface Rest {

         @GET("estate/assessment/getEmployeeListByUser")
         Action<Response> createRequest(@Query("employeeId") String employeeId, @Query("date") String date);

    }

    public class Request extends PageRequest{
         @SerializedName("employeeId")
         private String employeeId;

         @SerializedName("date")
         private String date;

        public Request(String employeeId, String date) {
            this.employeeId = employeeId;
            this.date = date;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getEmployeeId() {
            return employeeId;
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }
    }

    public class Response extends BaseResponse<PagedResult<EstateEvaluationBean>> {

    }
}
