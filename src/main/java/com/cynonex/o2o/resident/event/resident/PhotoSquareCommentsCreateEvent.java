/*
 * Posts a comment on a photo wall sticker. The sticker id, the comment body and the open id of the
 * user addressed go into a Request, which the Rest interface posts. The Response returns the
 * created PhotoCommentBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.PhotoCommentBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.ResultResponse;

public class PhotoSquareCommentsCreateEvent extends BaseEvent<PhotoSquareCommentsCreateEvent.Request, PhotoSquareCommentsCreateEvent.Response> {
    public static PhotoSquareCommentsCreateEvent create(long eventId, String mStickerId, String
            body, String saidToOpenId) {
        return new PhotoSquareCommentsCreateEvent(eventId, mStickerId, body, saidToOpenId);
    }

    private PhotoSquareCommentsCreateEvent(long eventId, String mStickerId, String body, String
            saidToOpenId) {
        super(eventId);
        Request request = new Request(mStickerId, body, saidToOpenId);
        setRequest(request);
    }

    public interface Rest {
        @POST("show/comment/create")
        Action<Response> createRequest(@Body Request request);
    }


    public class Response extends ResultResponse<PhotoCommentBean> {

    }

    public class Request {


        public Request(String mStickerId, String body, String saidToOpenId) {
            this.mStickerId = mStickerId;
            this.body = body;
            this.saidToOpenId = saidToOpenId;
        }

        /**
         * The field name differs from the JSON key, and SerializedName makes it go out as
         * stickerId.
         */
        @SerializedName("stickerId")
        private String mStickerId;

        @SerializedName("body")
        private String body;

        @SerializedName("saidToOpenId")
        private String saidToOpenId;


        /**
         * The only accessor. body and saidToOpenId are set once in the constructor and are read
         * only by serialization.
         */
        public String getmStickerId() {
            return mStickerId;
        }
    }
}
