/*
 * Lists watchable devices with a GET that takes no parameters, so the event carries no request.
 * MonitorListRest returns a ResultResponse holding a list of DeviceBean, and nothing in this event
 * narrows which devices come back.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.DeviceBean;

import java.util.List;

import retrofit2.http.GET;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.ResultResponse;

/**
 * 监控设备列表事件: the door and monitor devices the user can watch.
 */
public class MonitorListEvent extends BaseEvent<MonitorListEvent.Request, MonitorListEvent.Response> {

    private MonitorListEvent(long eventId) {
        super(eventId);
    }

    public static MonitorListEvent create(long eventId) {
        return new MonitorListEvent(eventId);
    }

    public interface MonitorListRest {
        @GET("device/monitor/getList")
        Action<Response> createRequest();
    }

    public class Request {

    }

    public class Response extends ResultResponse<List<DeviceBean>> {

    }
}
