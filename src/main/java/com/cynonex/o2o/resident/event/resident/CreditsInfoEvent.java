/*
 * Builds an event for the credits/withdrawed/generate POST call, whose Response carries a
 * CreditsBean payload through BaseResponse. Unlike most events here, the constructor sets an empty
 * Response before the Request. The Rest method takes no parameters.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.CreditsBean;

import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.BaseResponse;

public class CreditsInfoEvent extends BaseEvent<CreditsInfoEvent.Request,CreditsInfoEvent.Response>{


    public interface Rest{
        @POST("credits/withdrawed/generate")
        Action<Response> createRequest();
    }

    public static CreditsInfoEvent create(long eventId,Integer code){
        return new CreditsInfoEvent(eventId,code);
    }

    public class Response extends BaseResponse<CreditsBean>{
    }

    public class Request{
        /**
         * Public, and also reachable through its getter and setter; it holds the code passed to
         * create.
         */
        public int redPacketRequestId;

        public Request(int redPacketRequestId) {
            this.redPacketRequestId = redPacketRequestId;
        }

        public int getRedPacketRequestId() {
            return redPacketRequestId;
        }

        public void setRedPacketRequestId(int redPacketRequestId) {
            this.redPacketRequestId = redPacketRequestId;
        }
    }

    /**
     * The Integer code is auto-unboxed into the int field, so a null code throws
     * NullPointerException here.
     */
    private CreditsInfoEvent(long eventId,Integer code) {
        super(eventId);
        setResponse(new Response());
        setRequest(new Request(code));
    }


}
