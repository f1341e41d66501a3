package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.ViopBean;

import retrofit2.http.GET;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.BaseResponse;

/**
 * 获取VOIP账号信息: fetches the user's VoIP account from the server; the handler then logs in
 * with it.
 */
public class MonitorViopInfoEvent extends BaseEvent<MonitorViopInfoEvent.Request, MonitorViopInfoEvent.Response> {

    private MonitorViopInfoEvent(long eventId) {
        // No request is set; the GET below carries no parameters.
        super(eventId);
    }

    /**
     * Despite the name, this returns the event, not a Retrofit call.
     */
    public static MonitorViopInfoEvent createRequest(long eventId) {
        return new MonitorViopInfoEvent(eventId);
    }

    public interface Rest {
        @GET("device/voip/getAccount")
        Action<Response> createRequest();
    }

    public class Request {

    }

    /**
     * The VoIP account the handler logs in with afterwards.
     */
    public class Response extends BaseResponse<ViopBean> {

    }
}
