/*
 * Fetches the details of one notice by its id. The factory stores the id in a Request, and the
 * Rest interface POSTs that Request as the JSON body to bulletin/message/getDetail. The Response
 * carries a BulletinBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.BulletinBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.ResultResponse;

/**
 * 获取通知详细信息的Event
 */
public class BulletinDetialEvent extends BaseEvent<BulletinDetialEvent.Request,BulletinDetialEvent.Response> {


    private BulletinDetialEvent(long eventId,String id) {
        super(eventId);

        Request request = new Request(id);
        setRequest(request);

    }

    public static BulletinDetialEvent createRequst(long eventId, String id){

        return new BulletinDetialEvent(eventId, id);
    }

    public interface Rest{
        @POST("bulletin/message/getDetail")
        Action<Response> createRequest(@Body Request request);

    }

    public class Response extends ResultResponse<BulletinBean>{

    }

    public class Request{
        /**
         * Gson writes this under the key id, and it is the only field in the POST body.
         */
        @SerializedName("id")
        private String id;

        public Request(String id) {

            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
