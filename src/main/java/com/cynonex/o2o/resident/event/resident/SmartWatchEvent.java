/*
 * Builds a request keyed by a phone number. The constructor, or createSmartWatchEvent which only
 * forwards to it, stores the phone in a Request. Rest.createRequest sends that value as the phone
 * query parameter to smarthome/watch/getFamily, and the reply is typed as a DataResponse carrying
 * a SmartWatchBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.SmartWatchBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.DataResponse;

/**
 * 智能设备，家人通知
 */
public class SmartWatchEvent extends BaseEvent<SmartWatchEvent.Request, SmartWatchEvent.Response> {

    public SmartWatchEvent(long eventID, String phone) {
        super(eventID);
        setRequest(new Request(phone));
    }

    public static SmartWatchEvent createSmartWatchEvent(long eventID,String phone){
        return new SmartWatchEvent(eventID, phone);
    }

    public interface Rest {
        /**
         * The phone is not checked here; Retrofit leaves out a query parameter whose value is
         * null.
         */
        @GET("smarthome/watch/getFamily")
        Action<Response> createRequest(@Query("phone") String phone);
    }

    public class Response extends DataResponse<SmartWatchBean> {

    }

    public class Request {
        private String phone;

        public Request(String phone) {
            this.phone = phone;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
