package com.cynonex.o2o.resident.event.resident;

import java.io.InputStream;

import okhttp3.ResponseBody;
import retrofit2.http.GET;

import unnamed.Action;
import unnamed.BaseEvent;

/**
 * 获取图形验证码: fetches a new verification image; the response is the image's byte stream.
 */
public class ImgVerifyEvent extends BaseEvent<ImgVerifyEvent.Request, ImgVerifyEvent.Response> {

    /**
     * No request; each call asks for a new image.
     */
    private ImgVerifyEvent(long eventId) {
        super(eventId);
    }

    public static ImgVerifyEvent createEvent(long eventId) {
        return new ImgVerifyEvent(eventId);
    }

    /**
     * Registers a response holding the downloaded image stream.
     */
    public void createResonse(InputStream inputStream) {
        // Holds the stream, not the bytes, so it can be read only once.
        setResponse(new Response(inputStream));
    }

    public interface Rest {
        /**
         * The body is the raw image, not JSON.
         */
        @GET("role/base/getImgCode")
        Action<ResponseBody> createRequest();
    }

    public class Request {

    }

    /**
     * Not a BaseResponse: it has no result code, so success shows only in the event's result.
     */
    public class Response {
        private InputStream inputStream;

        public Response(InputStream inputStream) {
            this.inputStream = inputStream;
        }

        public InputStream getInputStream() {
            return inputStream;
        }
    }
}
