/*
 * Sends a repair order id to a POST endpoint that urges handling of that order. The reply is a
 * plain BaseResponse with no data payload.
 */
package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.BaseResponse;

public class RepairUrgeEvent extends BaseEvent<RepairUrgeEvent.Request, RepairUrgeEvent.Response> {

    public static RepairUrgeEvent create(long eventId, String repairId) {
        return new RepairUrgeEvent(eventId, repairId);
    }

    private RepairUrgeEvent(long eventId, String repairId) {
        super(eventId);
        setRequest(new Request(repairId));
    }

    public class Response extends BaseResponse {

    }

    public class Request {

        /**
         * The id is the only field in the body and is written under the JSON key id.
         */
        @SerializedName("id")
        private String repairId;

        public Request(String repairId) {
            this.repairId = repairId;
        }
    }

    public interface Rest {

        @POST("estate/repair/urge")
        Action<Response> createRequest(@Body Request request);
    }
}
