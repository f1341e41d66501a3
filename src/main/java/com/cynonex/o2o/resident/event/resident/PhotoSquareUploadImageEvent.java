/*
 * Sends a photo upload for the photo square: a list of image strings and a description go into the
 * Request, and the result comes back as a PhotoSquareBean wrapped in a Response. No Rest interface
 * is declared here, so the result is filled in through setResponse(PhotoSquareBean).
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.PhotoSquareBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import unnamed.BaseEvent;
import unnamed.ResultResponse;

public class PhotoSquareUploadImageEvent extends
        BaseEvent<PhotoSquareUploadImageEvent.Request, PhotoSquareUploadImageEvent.Response> {

    public class Response extends ResultResponse<PhotoSquareBean> {
    }

    public class Request{

        @SerializedName("images")
        private List<String> images;

        @SerializedName("describe")
        private String describe;

        public Request(List<String> images, String describe) {
            this.images = images;
            this.describe = describe;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }
    }

    /**
     * Wraps a bare bean in a new Response and hands it to the BaseEvent overload, so callers need
     * not build the inner Response class themselves.
     */
    public void setResponse(PhotoSquareBean info) {
        Response response = new Response();
        response.setResult(info);
        setResponse(response);
    }

    public static PhotoSquareUploadImageEvent create(long eventId, List<String> images, String describe) {
        return new PhotoSquareUploadImageEvent(eventId, images, describe);
    }

    /**
     * The Request keeps the caller's list by reference, not a copy, so later changes to that list
     * show up in the request.
     */
    private PhotoSquareUploadImageEvent(long eventId, List<String> images, String describe) {
        super(eventId);
        Request request = new Request(images, describe);
        setRequest(request);
    }
}
