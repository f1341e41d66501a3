/*
 * Sends an apartment id to the smarthome device bind and unbind POST endpoints, adding a bind
 * string when binding. Each endpoint takes the Request as its JSON body. createBindRequest uses
 * the private three-argument constructor, and createUnBindRequest uses the public two-argument
 * one, which leaves bindStr null. Response wraps an untyped Object payload.
 */
package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.BaseResponse;

public class DeviceBindEvent extends BaseEvent<DeviceBindEvent.Request,DeviceBindEvent.Response> {
    private DeviceBindEvent(long eventId,String apartmentId,String bindStr) {
        super(eventId);
        setRequest(new Request(apartmentId,bindStr));
    }

    /**
     * Public, so callers can build an unbind event without the factory; bindStr stays null.
     */
    public DeviceBindEvent(long eventId,String apartmentId) {
        super(eventId);
        setRequest(new Request(apartmentId));
    }

    public static DeviceBindEvent createBindRequest(long eventId,String apartmentId,String bindStr){
        return new DeviceBindEvent(eventId,apartmentId,bindStr);
    }

    public static DeviceBindEvent createUnBindRequest(long eventId,String apartmentId){
        return new DeviceBindEvent(eventId,apartmentId);
    }
    /**
     * Both paths accept the same Request type, and the caller chooses which one to call, not the
     * event.
     */
    public interface Rest {
        @POST("smarthome/device/bind")
        Action<Response> bindMaster(@Body Request request);
        @POST("smarthome/device/unbind")
        Action<Response> unBindMaster(@Body Request request);
    }

    public class Response extends BaseResponse<Object> {

    }

    public class Request {

        @SerializedName("apartmentId")
        private String apartmentId;

        @SerializedName("bindStr")
        private String bindStr;


        /**
         * Leaves bindStr null. Gson omits null fields by default, so the unbind body holds only
         * apartmentId.
         */
        public Request(String apartmentId) {
            this.apartmentId = apartmentId;
        }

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
