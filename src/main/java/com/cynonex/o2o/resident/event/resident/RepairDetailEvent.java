/*
 * Asks a POST endpoint for the details of one repair order by id, and also lets local code build
 * an empty response. The fromServer flag is false when the two-argument create is used. It lives
 * on the event, not the Request, so it is never sent.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.RepairBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.DataResponse;

public class RepairDetailEvent extends BaseEvent<RepairDetailEvent.Request, RepairDetailEvent.Response> {

    private boolean fromServer;

    /**
     * Passes fromServer through as given. The two-argument overload below always passes false.
     */
    public static RepairDetailEvent create(long eventId, String repairId, boolean fromServer) {
        return new RepairDetailEvent(eventId, repairId, fromServer);
    }

    public static RepairDetailEvent create(long eventId, String repairId) {
        return new RepairDetailEvent(eventId, repairId, false);
    }

    public RepairDetailEvent(long eventId, String repairId, boolean formServer) {
        super(eventId);
        setRequest(new Request(repairId));
        this.fromServer = formServer;
    }

    /**
     * Builds a Response whose result is a fresh, empty RepairBean and registers it with
     * setResponse. The Response is returned so the caller can fill in that bean.
     */
    public Response createResponse() {
        Response response = new Response();
        setResponse(response);
        RepairBean repairBean = new RepairBean();
        response.setResult(repairBean);
        return response;
    }

    public boolean isFromServer() {
        return fromServer;
    }

    public void setFromServer(boolean fromServer) {
        this.fromServer = fromServer;
    }

    public interface RepairDetailRest {

        @POST("estate/repair/getUserDetail")
        Action<Response> createRepairDetailRest(@Body Request request);
    }

    public class Response extends DataResponse<RepairBean> {

    }

    /**
     * Only the repair id is serialised, under the JSON key id.
     */
    public static class Request {

        @SerializedName("id")
        private String repairId;

        public Request(String repairId) {
            this.repairId = repairId;
        }

        public Request(String repairId, String sn) {
            this.repairId = repairId;
        }

        public String getRepairId() {
            return repairId;
        }
    }
}
