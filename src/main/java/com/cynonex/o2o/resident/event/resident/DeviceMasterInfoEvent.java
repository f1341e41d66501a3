/*
 * Requests the device bind info for an apartment with GET smarthome/device/getBindInfo, sending
 * the id as the apartment_id query parameter. The reply is a PhotoSquareBean inside BaseResponse.
 * The event also holds a page title string, which is set separately from the request.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.PhotoSquareBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.BaseResponse;

public class DeviceMasterInfoEvent extends BaseEvent<DeviceMasterInfoEvent.Request,DeviceMasterInfoEvent.Response> {


    private DeviceMasterInfoEvent(long eventId,String userId) {
        super(eventId);
        setRequest(new Request(userId));
    }


    /**
     * Starts as an empty string rather than null, so getPageTitle returns non-null until
     * setPageTitle is given null.
     */
    private  String pageTitle = "";

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public static DeviceMasterInfoEvent createRequest(long eventId, String userId){
        return new DeviceMasterInfoEvent(eventId,userId);
    }
    /**
     * The parameter is named userId but is sent as apartment_id; createRequest likewise stores its
     * userId argument as the Request's apartment_id.
     */
    public interface Rest {
        @GET("smarthome/device/getBindInfo")
        Action<Response> getDeviceMasterInfo(@Query("apartment_id") String userId);
    }

    public class Response extends BaseResponse<PhotoSquareBean> {

    }

    public class Request {

        @SerializedName("apartment_id")
        private String apartment_id;

        public String getApartment_id() {
            return apartment_id;
        }

        public void setApartment_id(String apartment_id) {
            this.apartment_id = apartment_id;
        }

        public Request(String apartment_id) {
            this.apartment_id = apartment_id;
        }
    }
}
