/*
 * Fetches the list of arming modes. createListEvent makes the event from an id alone and sets no
 * request. The Rest interface sends a GET with no parameters to device/alarm/getDeployMode, and
 * its Response carries a List of AlarmSettingBean. Request has no fields.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.AlarmSettingBean;

import java.util.List;

import retrofit2.http.GET;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.ResultResponse;

/**
 * 获取布防配置列表
 */
public class AlarmSettingListEvent extends BaseEvent<AlarmSettingListEvent.Request,AlarmSettingListEvent.Response>{

    private AlarmSettingListEvent(long eventId){

        super(eventId);
    }

    public static AlarmSettingListEvent createListEvent(long eventId){
        return new AlarmSettingListEvent(eventId);
    }

    public interface Rest{

        @GET("device/alarm/getDeployMode")
        Action<Response> createRequest();
    }

    public class Response extends ResultResponse<List<AlarmSettingBean>>{

    }

    public class Request{

    }
}
