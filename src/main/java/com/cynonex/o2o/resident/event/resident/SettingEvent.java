/*
 * Describes one request with no parameters: Rest.createRequest issues a GET to
 * appinfo/estate/androidInfo and the reply is typed as a DataResponse carrying a SettingBean,
 * while the constructor only passes eventID to BaseEvent and sets no request.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.SettingBean;

import retrofit2.http.GET;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.DataResponse;

public class SettingEvent extends BaseEvent<SettingEvent.Request, SettingEvent.Response> {

    public SettingEvent(long eventID) {
        super(eventID);
    }

    public interface Rest {
        @GET("appinfo/estate/androidInfo")
        Action<Response> createRequest();
    }

    public class Response extends DataResponse<SettingBean> {

    }

    public class Request {
    }
}
