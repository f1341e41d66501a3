/*
 * Sign-out event. create builds it without a request, so createRequest must be called with the
 * phone number before the request is posted to the logout endpoint under the key phone. The
 * response type has no fields.
 */
package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;

/**
 * Description: 账户退出
 */

public class AccountLogoutEvent extends BaseEvent<AccountLogoutEvent.Request, AccountLogoutEvent.Response> {

    /**
     * 创建请求对象
     *
     * @param eventId    消息ID
     * @return 请求对象
     */
    public static AccountLogoutEvent create(long eventId) {
        return new AccountLogoutEvent(eventId);
    }

    private AccountLogoutEvent(long eventId) {
        super(eventId);
    }

    /**
     * Must run before sending, because the constructor leaves the request unset.
     */
    public void createRequest(String phonenum) {
        setRequest(new Request(phonenum));
    }

    public class Request {
        @SerializedName("phone")
        private String phonenum;

        public Request(String phonenum) {
            this.phonenum = phonenum;
        }

        public String getPhonenum() {
            return phonenum;
        }
    }

    public class Response {
    }

    public interface LogoutRest {
        @POST("estate/logout")
        Action<Response> createRequest(@Body Request request);
    }
}
