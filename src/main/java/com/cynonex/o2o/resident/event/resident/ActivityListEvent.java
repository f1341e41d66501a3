/*
 * Builds a request for a community's activity list; the reply is a paged list of ActivityBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.ActivityBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.DataResponse;
import unnamed.PagedResult;

public class ActivityListEvent extends BaseEvent<ActivityListEvent.Request,ActivityListEvent.Response> {


    /**
     * The community code passed here becomes Request.communityId.
     */
    public static ActivityListEvent create(long eventId,String communityCode){
        return  new ActivityListEvent(eventId,communityCode);
    }

    private ActivityListEvent(long eventId,String communityCode){
        super(eventId);
        setRequest(new Request(communityCode));
    }
    /**
     * The endpoint takes query parameters, not a body. communityId and status line up with the
     * Request fields, while openIdOption has no counterpart in Request.
     */
    public interface Rest {
        @GET("estate/activity/list")
        Action<Response> createRequest(@Query("communityId") String communityId,
                                       @Query("openIdOption") Integer openIdOption,
                                       @Query("status") String status);
    }



    public class Response extends DataResponse<PagedResult<ActivityBean>>{

    }

    /**
     * This is a non-static inner class, so it is created inside the event's constructor. status
     * starts as "1" unless setStatus changes it.
     */
    public class Request {
        private String status="1";

        private String communityId;

        public Request(String communityCode) {
            this.communityId=communityCode;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCommunityId() {
            return communityId;
        }

        public void setCommunityId(String communityId) {
            this.communityId = communityId;
        }
    }
}
