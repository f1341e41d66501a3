/*
 * Wraps the delete call for one invitation wave as an event: the factory builds it from a
 * WaveBean, and the private constructor keeps only the wave's id in a Request. Rest then posts
 * that Request as the JSON body, and the Response extends BaseResponse with no type argument.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.WaveBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.BaseResponse;

/**
 * 删除访客邀请事件: deletes one invitation wave by its id; the reply carries no result object.
 */
public class InvitationDeleteEvent extends BaseEvent<InvitationDeleteEvent.Request, InvitationDeleteEvent.Response> {

    private InvitationDeleteEvent(long eventId, WaveBean wave) {
        super(eventId);
        // Only the id is copied out of the wave, so wave must not be null or getId() throws
        // NullPointerException here.
        setRequest(new Request(wave.getId()));
    }

    public static InvitationDeleteEvent createEvent(long eventId, WaveBean wave) {
        return new InvitationDeleteEvent(eventId, wave);
    }

    public interface Rest {
        @POST("device/invitation/delete")
        Action<Response> createRequest(@Body Request request);
    }

    public class Request {
        @SerializedName("id")
        private String id;

        public Request(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    public class Response extends BaseResponse {

    }
}
