/*
 * Holds a list of image references to upload for a family post, plus a typed result slot. It
 * declares no Retrofit endpoint. Its result is supplied through the setResponse overload that
 * takes a PhotoFamilyBean and wraps it in a Response.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.PhotoFamilyBean;

import java.util.List;

import unnamed.BaseEvent;
import unnamed.ResultResponse;

public class PhotoFamilyUploadImageEvent extends BaseEvent<PhotoFamilyUploadImageEvent.Request, PhotoFamilyUploadImageEvent.Response> {

    /**
     * Overloads the inherited setResponse. The inner call passes a Response, so it resolves to the
     * base method and does not recurse.
     */
    public void setResponse(PhotoFamilyBean resultBean) {
        PhotoFamilyUploadImageEvent.Response response = new PhotoFamilyUploadImageEvent.Response();
        response.setResult(resultBean);
        setResponse(response);
    }

    public static PhotoFamilyUploadImageEvent create(long eventId, List<String> images) {
        return new PhotoFamilyUploadImageEvent(eventId, images);
    }


    private PhotoFamilyUploadImageEvent(long eventId, List<String> images) {
        super(eventId);
        Request request = new Request(images);

        setRequest(request);
    }


    public class Response extends ResultResponse<PhotoFamilyBean> {

    }


    public class Request {

        public Request(List<String> images) {
            this.images = images;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        /**
         * The only request field, and unlike the request fields elsewhere here it has no
         * SerializedName annotation.
         */
        private List<String> images;

    }

}
