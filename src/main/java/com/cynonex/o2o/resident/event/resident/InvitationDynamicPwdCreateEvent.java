package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.InvitationDynamicPwdBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.BaseResponse;

/**
 * 访客动态密码事件: asks the server for a new dynamic door password to give a visitor.
 */
public class InvitationDynamicPwdCreateEvent
        extends BaseEvent<InvitationDynamicPwdCreateEvent.Request, InvitationDynamicPwdCreateEvent.Response> {

    private InvitationDynamicPwdCreateEvent(long eventId) {
        super(eventId);
        // A Request is set even though it has no fields. Retrofit rejects a null @Body argument,
        // and Gson writes this one as an empty object.
        setRequest(new Request());
    }

    public static InvitationDynamicPwdCreateEvent create(long eventId) {
        return new InvitationDynamicPwdCreateEvent(eventId);
    }

    public interface Rest {
        @POST("device/invitation/createPassword")
        Action<Response> createRequest(@Body Request request);
    }

    /**
     * Carries no fields; the server takes the user and house from the session.
     */
    public class Request {

    }

    /**
     * The server's reply carries the new password as an InvitationDynamicPwdBean.
     */
    public class Response extends BaseResponse<InvitationDynamicPwdBean> {

    }
}
