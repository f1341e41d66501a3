/*
 * Fetches one page of employees from estate/employee/getResidentList and returns a PagedResult of
 * EmployeeBean. The event stores only the page number, in a PageRequest subclass. The Rest method
 * takes page and size as query parameters, so the caller supplies size itself.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.EmployeeBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.BaseResponse;
import unnamed.PageRequest;
import unnamed.PagedResult;

public class EstateEvaluationEmployeeListEvent extends BaseEvent<EstateEvaluationEmployeeListEvent.Request,EstateEvaluationEmployeeListEvent.Response> {

    private EstateEvaluationEmployeeListEvent(long eventId,int page) {
        super(eventId);
        setRequest(new Request(page));
    }

    public static EstateEvaluationEmployeeListEvent create(long eventId,int page){
        return new EstateEvaluationEmployeeListEvent(eventId,page);
    }

    public interface Rest {
        @GET("estate/employee/getResidentList")
        Action<Response> createRequest(@Query("page") int page,@Query("size")int size);
    }



    public class Request extends PageRequest {


        /**
         * Passes curPage up to the PageRequest constructor; this subclass adds no fields of its
         * own.
         */
        public Request(int curPage) {
            super(curPage);
        }
    }

    public class Response extends BaseResponse<PagedResult<EmployeeBean>> {
    }
}
