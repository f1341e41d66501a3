/*
 * Sends a remote door-open request: the factory stores the device code and the community id in a
 * Request, and UnlockRest posts it as JSON. The Request has no getters, so its values are read
 * only by Gson when it writes the body.
 */
package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.BaseResponse;

/**
 * 远程开门事件: asks the server to open the door of one device; the reply carries no result object.
 */
public class MonitorUnlockEvent extends BaseEvent<MonitorUnlockEvent.Request, MonitorUnlockEvent.Response> {

    private MonitorUnlockEvent(long eventId, String deviceCode, String communityId) {
        super(eventId);
        setRequest(new Request(deviceCode, communityId));
    }

    public static MonitorUnlockEvent create(long eventId, String deviceCode, String communityId) {
        return new MonitorUnlockEvent(eventId, deviceCode, communityId);
    }

    public interface UnlockRest {
        @POST("device/unlock/remote")
        Action<Response> createRequest(@Body Request request);
    }

    public class Request {
        @SerializedName("deviceCode")
        private String deviceCode;
        @SerializedName("communityId")
        private String communityId;

        public Request(String deviceCode, String communityId) {
            this.deviceCode = deviceCode;
            this.communityId = communityId;
        }
    }

    public class Response extends BaseResponse {

    }
}
