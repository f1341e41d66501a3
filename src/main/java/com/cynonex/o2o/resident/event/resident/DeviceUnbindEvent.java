/*
 * A single factory packs an id and a bind string into a Request. The Request is posted as JSON to
 * either the smarthome device bind path or the unbind path, and the reply is a PhotoSquareBean
 * inside BaseResponse.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.PhotoSquareBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.BaseResponse;

public class DeviceUnbindEvent extends BaseEvent<DeviceUnbindEvent.Request,DeviceUnbindEvent.Response> {

    /**
     * The userId argument is stored as the Request's apartmentId, so the body sends it under the
     * apartmentId key.
     */
    private DeviceUnbindEvent(long eventId,String userId,String bindStr) {
        super(eventId);
        setRequest(new Request(userId,bindStr));
    }

    public static DeviceUnbindEvent createRequest(long eventId,String userId,String bindStr){
        return new DeviceUnbindEvent(eventId,userId,bindStr);
    }
    /**
     * Both methods post the same Request body, to the bind and the unbind path.
     */
    public interface Rest {
        @POST("smarthome/device/bind")
        Action<Response> bindMaster(@Body Request request);
        @POST("smarthome/device/unbind")
        Action<Response> unBindMaster(@Body Request request);
    }



    public class Response extends BaseResponse<PhotoSquareBean> {
    }

    public class Request {
        @SerializedName("bindStr")
        private String bindStr;

        @SerializedName("apartmentId")
        private String apartmentId;

        /**
         * The arguments arrive as apartment id, then bind string, but are assigned in reverse
         * order. The result is the same, since each value goes to its own field.
         */
        public Request(String apartmentId,String bindStr) {
            this.bindStr = bindStr;
            this.apartmentId = apartmentId;
        }

        public String getBindStr() {
            return bindStr;
        }

        public void setBindStr(String bindStr) {
            this.bindStr = bindStr;
        }

        public String getApartmentId() {
            return apartmentId;
        }

        public void setApartmentId(String apartmentId) {
            this.apartmentId = apartmentId;
        }
    }
}
