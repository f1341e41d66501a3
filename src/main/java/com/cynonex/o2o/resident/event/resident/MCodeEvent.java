package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.BaseResponse;

/**
 * 获取短信验证码: asks the server to text a verification code to a phone, after the image code
 * check. The mode tells the server what the code is for.
 */
public class MCodeEvent extends BaseEvent<MCodeEvent.Request, MCodeEvent.MCodeResponse> {

    /**
     * Code for registering a new account.
     */
    private static final String MODE_DEF = "register";
    /**
     * Code for resetting a forgotten password or binding an existing account.
     */
    private static final String MODE_FORGET = "forget";

    private MCodeEvent(long eventId, String phone, String imgCode, String mode) {
        super(eventId);
        // phone and imgCode are not checked. Gson leaves null fields out of the body by default,
        // so a null imgCode sends no imgCode key at all.
        setRequest(new Request(phone, imgCode, mode));
    }

    /**
     * The only two factories, so mode is always one of MODE_DEF or MODE_FORGET.
     */
    public static MCodeEvent createDefModeEvent(long eventId, String phone, String imgCode) {
        return new MCodeEvent(eventId, phone, imgCode, MODE_DEF);
    }

    public static MCodeEvent createForgetModeEvent(long eventId, String phone, String imgCode) {
        return new MCodeEvent(eventId, phone, imgCode, MODE_FORGET);
    }

    public interface MCodeRest {
        @POST("role/base/sendVerifyCode")
        Action<MCodeResponse> createRequest(@Body Request request);
    }

    public class Request {
        @SerializedName("phone")
        private String phone;
        @SerializedName("imgCode")
        private String imgCode;
        @SerializedName("mode")
        private String mode;

        public Request(String phone, String imgCode, String mode) {
            this.phone = phone;
            this.imgCode = imgCode;
            this.mode = mode;
        }
    }

    /**
     * The reply carries no result object; only the base response fields matter.
     */
    public class MCodeResponse extends BaseResponse {

    }
}
