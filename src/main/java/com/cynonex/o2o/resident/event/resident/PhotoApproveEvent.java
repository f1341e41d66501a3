/*
 * Builds a request carrying a single photo wall sticker id, which two POST endpoints use: approve
 * and cancel approve. The factory wraps the id in a Request. Whichever Rest method the caller
 * invokes, the same body is sent and the Response holds a PhotoSquareBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.PhotoSquareBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.ResultResponse;

public class PhotoApproveEvent extends BaseEvent<PhotoApproveEvent.Request, PhotoApproveEvent.Response> {

    public static PhotoApproveEvent createRequest(long eventId, String stickerId) {
        return new PhotoApproveEvent(eventId, stickerId);
    }


    private PhotoApproveEvent(long eventId, String stickerId) {
        super(eventId);
        Request request = new Request(stickerId);

        setRequest(request);
    }


    public interface Rest {
        @POST("show/photowall/approve")
        Action<Response> createRequest(@Body Request request);

        /**
         * Takes the same Request body as createRequest, so one event object can drive either call.
         */
        @POST("show/photowall/cancelApprove")
        Action<Response> cancelApprove(@Body Request request);

    }


    public class Response extends ResultResponse<PhotoSquareBean> {

    }

    public class Request {

        public Request(String stickerId) {
            this.stickerId = stickerId;
        }

        @SerializedName("stickerId")
        private String stickerId;

        public String getStickerId() {
            return stickerId;
        }

        public void setStickerId(String stickerId) {
            this.stickerId = stickerId;
        }
    }
}
