/*
 * Account-creation event. The phone, the encoded password and the verification code are set on a
 * Request, which Rest posts to the register endpoint with the keys phone, password and verifyCode.
 * The reply wraps a RegisterResult holding a token and user info, like the login reply.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.AccountBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.BaseResponse;
import unnamed.PasswordEncoder;

/**
 * Description: 账户注册
 */

public class AccountRegisterEvent extends BaseEvent <AccountRegisterEvent.Request, AccountRegisterEvent.Response>
{
    /**
     * Takes a ready-made request; the static factory uses the public four-argument constructor
     * instead.
     */
    private AccountRegisterEvent(long eventId, Request request)
    {
        super(eventId);

        setRequest(request);
    }

    /**
     * 创建注册请求对象
     * @return 请求对象
     */
    public static AccountRegisterEvent createRequest(long eventId, String phone,  String password, String msgVerify)
    {
        return new AccountRegisterEvent(eventId,phone,password,msgVerify);

    }
    /**
     * The outer class writes the Request's private fields directly. Only the password is encoded
     * before it is stored; phone and code are kept as given.
     */
    public AccountRegisterEvent(long eventId, String phone,  String password, String msgVerify)
    {
        super(eventId);


        Request request = new Request();
        request.msgVerify = msgVerify;
        request.password = PasswordEncoder.encode(password);
        request.phone = phone;
        setRequest(request);
    }

    public class Request
    {
        @SerializedName("phone")
        private String phone;

        @SerializedName("password")
        private String password;

        @SerializedName("verifyCode")
        private String msgVerify;

        public String getPhone() {
            return phone;
        }

        public String getPassword() {
            return password;
        }

        public String getMsgVerify() {
            return msgVerify;
        }
    }

    public class Response extends BaseResponse<RegisterResult>
    {
    }
    /**
     * Neither field has a serialized name, so Gson matches them by the names token and userInfo.
     */
    public class RegisterResult
    {
        public void setToken(String token) {
            this.token = token;
        }

        public String getToken() {
            return token;
        }

        private String token;

        public AccountBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(AccountBean userInfo) {
            this.userInfo = userInfo;
        }

        private AccountBean userInfo;
    }
    public interface Rest {
        @POST("role/user/register")
        Action<Response> createRequest(@Body Request request);
    }
}
