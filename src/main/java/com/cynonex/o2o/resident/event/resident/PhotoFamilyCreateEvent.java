/*
 * Builds the request that creates a family photo wall post from a PhotoFamilyBean. The constructor
 * copies the bean's description, photo list and task id into a Request, and the Rest interface
 * posts it. The Response returns the created PhotoFamilyBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.PhotoFamilyBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.ResultResponse;

public class PhotoFamilyCreateEvent extends BaseEvent<PhotoFamilyCreateEvent.Request, PhotoFamilyCreateEvent.Response> {
    public static PhotoFamilyCreateEvent create(long eventId, PhotoFamilyBean familyBean) {
        return new PhotoFamilyCreateEvent(eventId, familyBean);
    }

    /**
     * familyBean must be non-null, because its three getters are called right away. The request
     * keeps whatever list getPhotos returns.
     */
    private PhotoFamilyCreateEvent(long eventId, PhotoFamilyBean familyBean) {
        super(eventId);
        Request request = new Request(familyBean.getDescription(), familyBean.getPhotos(),
                familyBean.getTaskId());

        setRequest(request);
    }

    public interface Rest {
        @POST("show/photowall/createFamily")
        Action<Response> createRequest(@Body Request request);
    }


    public class Response extends ResultResponse<PhotoFamilyBean> {

    }

    public class Request {

        /**
         * Stores all three values as given, with no checks. Only description and photos reach the
         * posted body.
         */
        public Request(String description, List<String> photos,String taskId) {
            this.description = description;
            this.photos = photos;
            this.taskId = taskId;
        }

        @SerializedName("description")
        private String description;

        @SerializedName("photos")
        private List<String> photos;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public List<String> getPhotos() {
            return photos;
        }

        public void setPhotos(List<String> photos) {
            this.photos = photos;
        }

        /**
         * Transient, so Gson leaves the task id out of the posted body while it stays on the
         * request for local use. Compare the square create request, whose taskId is not transient.
         */
        private transient String taskId;

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }
    }

}
