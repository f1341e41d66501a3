/*
 * Sends a scanned string to device/unlock/qrcode. The constructor or createEvent wraps
 * requestParam in a Request, and Rest.createRequest posts that Request as the body. The reply is a
 * plain BaseResponse with no data payload.
 */
package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.BaseResponse;

/**
 * 扫码开锁
 */
public class UnLockFromScanEvent extends BaseEvent<UnLockFromScanEvent.Request, UnLockFromScanEvent.Response> {

    public UnLockFromScanEvent(long eventID, String requestParam) {
        super(eventID);
        setRequest(new Request(requestParam));
    }

    public static UnLockFromScanEvent createEvent(long eventID, String requestParam){
        return new UnLockFromScanEvent(eventID, requestParam);
    }

    public interface Rest {
        @POST("device/unlock/qrcode")
        Action<Response> createRequest(@Body Request request);
    }

    public class Response extends BaseResponse {

    }

    /**
     * Static and with a no-argument constructor, so it can be built without an enclosing event;
     * its one field goes out under the JSON key data, as in {"data":"<scanned text>"}.
     */
    public static class Request {
        @SerializedName("data")
        private String data;
        public Request(){}
        public Request(String data){
            this.data = data;
        }
    }
}
