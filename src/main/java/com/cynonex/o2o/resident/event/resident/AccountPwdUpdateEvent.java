/*
 * Password-change event. createRequest builds a Request whose constructor encodes both the current
 * and the new password. Rest posts it with the keys oldPassword and newPassword. The response
 * result is a string.
 */
package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.BaseResponse;
import unnamed.PasswordEncoder;

/**
 * Description: 账户密码更新
 */

public class AccountPwdUpdateEvent extends BaseEvent<AccountPwdUpdateEvent.Request, AccountPwdUpdateEvent.Response> {

    private AccountPwdUpdateEvent(long eventId,Request request) {
        super(eventId);

        setRequest(request);
    }

    /**
     * 创建账户密码更新对象
     *
     * @param eventId 消息ID
     * @param curPwd  当前密码
     * @param newPwd  更新密码
     */
    public static AccountPwdUpdateEvent createRequest(
            long eventId, String curPwd, String newPwd) {
        Request request = new Request(curPwd,newPwd);
        return new AccountPwdUpdateEvent(eventId,request);
    }

    /**
     * Static, unlike most requests in these events, so the static factory can build it before any
     * event instance exists.
     */
    public static class Request {

        public Request(String curPwd, String newPwd) {
            // Only the constructor encodes. The setters store values as given, so anything passed
            // to them must already be encoded.
            this.curPwd = PasswordEncoder.encode(curPwd);
            this.newPwd = PasswordEncoder.encode(newPwd);
        }

        @SerializedName("oldPassword")
        private String curPwd;

        @SerializedName("newPassword")
        private String newPwd;

        public String getCurPwd() {
            return curPwd;
        }

        public void setCurPwd(String curPwd) {
            this.curPwd = curPwd;
        }

        public String getNewPwd() {
            return newPwd;
        }

        public void setNewPwd(String newPwd) {
            this.newPwd = newPwd;
        }
    }

    public class Response extends BaseResponse<String> {
    }

    public interface Rest {
        @POST("role/base/updatePassword")
        Action<Response> createRequest(@Body Request request);
    }
}
