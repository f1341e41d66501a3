/*
 * Fetches the current arming (deploy) setting. The event is made through createEvent from an id
 * alone and sets no request. The Rest interface issues a GET with no parameters to
 * device/alarm/getDeploy, and its Response carries an AlarmSettingBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.AlarmSettingBean;

import retrofit2.http.GET;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.ResultResponse;

/**
 * 获取当前布防设置事件
 */
public class AlarmSettingGetEvent extends BaseEvent<AlarmSettingGetEvent.Request,AlarmSettingGetEvent.Response> {

    private AlarmSettingGetEvent(long eventId) {
        super(eventId);
    }

    public static AlarmSettingGetEvent createEvent(long eventId){
        return new AlarmSettingGetEvent(eventId);
    }

    public interface Rest{
        @GET("device/alarm/getDeploy")
        Action<Response> createRequest();
    }

    public class Response extends ResultResponse<AlarmSettingBean>{

    }

    public class Request{

    }
}
