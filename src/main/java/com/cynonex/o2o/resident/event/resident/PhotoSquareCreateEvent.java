/*
 * Builds the request that creates a public photo wall square post from a PhotoSquareBean. The
 * bean's description, photo list and task id are copied into a Request, which the Rest interface
 * posts. The Response returns the created PhotoSquareBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.PhotoSquareBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.ResultResponse;

public class PhotoSquareCreateEvent extends BaseEvent<PhotoSquareCreateEvent.Request, PhotoSquareCreateEvent.Response> {
    public static PhotoSquareCreateEvent create(long eventId, PhotoSquareBean squareBean) {
        return new PhotoSquareCreateEvent(eventId, squareBean);
    }

    /**
     * squareBean must be non-null, because its getters are called at once. Later changes to the
     * bean's description or task id do not reach the request.
     */
    private PhotoSquareCreateEvent(long eventId, PhotoSquareBean squareBean) {
        super(eventId);
        Request request = new Request(squareBean.getDescription(), squareBean.getPhotos(),
                squareBean.getTaskId());

        setRequest(request);
    }

    public interface Rest {
        @POST("show/photowall/createSquare")
        Action<Response> createRequest(@Body Request request);
    }


    public class Response extends ResultResponse<PhotoSquareBean> {

    }

    public class Request {

        /**
         * Stores all three values as given, with no checks, and all three end up in the posted
         * body.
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
         * Neither transient nor annotated, so Gson includes it in the body under its field name
         * taskId. The family create request's taskId, by contrast, is transient.
         */
        private String taskId;

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }
    }

}
