/*
 * Checks a typed image code. The factory stores it in a Request, and the handler posts that
 * Request as the JSON body through MCodeRest. The reply carries no result object, only the
 * server's verdict.
 */
package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.BaseResponse;

/**
 * 图形验证码校验: asks the server whether the typed image code matches the last image it served.
 */
public class ImgCodeCheckEvent extends BaseEvent<ImgCodeCheckEvent.Request, ImgCodeCheckEvent.Response> {

    private ImgCodeCheckEvent(long eventId, String imgCode) {
        super(eventId);
        setRequest(new Request(imgCode));
    }

    public static ImgCodeCheckEvent createImgModeEvent(long eventId, String imgCode) {
        return new ImgCodeCheckEvent(eventId, imgCode);
    }

    /**
     * Named differently from the other events' Rest interfaces, so a handler must refer to this
     * one by its own name.
     */
    public interface MCodeRest {
        @POST("role/base/checkImgCode")
        Action<Response> createRequest(@Body Request request);
    }

    public class Request {
        /**
         * Becomes the imgCode key of the JSON body.
         */
        @SerializedName("imgCode")
        private String imgCode;

        public Request(String imgCode) {
            this.imgCode = imgCode;
        }

        public String getImgCode() {
            return imgCode;
        }
    }

    /**
     * isSuccess() tells whether the code matched.
     */
    public class Response extends BaseResponse {

    }
}
