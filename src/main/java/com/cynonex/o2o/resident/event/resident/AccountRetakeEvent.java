/*
 * Builds the request for a password-retake call in two forms: a verification-code form that sends
 * the phone number, an encoded new password and a code, and a change form that takes the phone
 * number from the current session and sends the new and old passwords. The finished Request is
 * stored through BaseEvent.setRequest. RetakeLoginRest posts it as the JSON body, and the reply
 * carries only the base response fields.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.db.resident.Account;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.BaseResponse;
import unnamed.PasswordEncoder;
import unnamed.UserSession;

public class AccountRetakeEvent extends BaseEvent<AccountRetakeEvent.Request,AccountRetakeEvent.Response> {

    /**
     * Only public way to build this event. The raw pwd goes through PasswordEncoder.encode before
     * it reaches the request, so on this path Request.newPwd holds the encoded form.
     */
    public static AccountRetakeEvent createSetPwd(long eventId, String phonenum, String pwd, String mcode){
        AccountRetakeEvent event = new AccountRetakeEvent(eventId);
        event.createSetPwdRequest(phonenum,PasswordEncoder.encode(pwd),mcode);
        return event;
    }

    private AccountRetakeEvent(long eventId) {
        super(eventId);
    }

    private void createSetPwdRequest(String phonenum, String pwd, String mcode){
        Request request = new Request();
        request.setPhonenum(phonenum);
        request.setNewPwd(pwd);
        request.setMcode(mcode);
        setRequest(request);
    }

    /**
     * Reads the phone number from the session Account. When the session has no account, it returns
     * without calling setRequest and leaves the event's request untouched. Both passwords are
     * stored as given, with no encoding here.
     */
    private void createResetPwdRequest(String newPwd,String oldPwd){
        final UserSession session = UserSession.getInstance();
        Account account = session.getAccount();
        if (account!=null){
            Request request = new Request();
            request.setPhonenum(account.getPhonenum());
            request.setNewPwd(newPwd);
            request.setOldPwd(oldPwd);
            setRequest(request);
        }
    }


    public interface RetakeLoginRest {
        @POST("role/base/forgetPassword")
        Action<Response> createRequest(@Body Request request);
    }

    /**
     * SerializedName changes the JSON keys: phonenum goes out as phone, newPwd as password, mcode
     * as verifyCode and oldPwd as oldPassword.
     */
    public class Request{
        @SerializedName("phone")
        private String phonenum;

        @SerializedName("password")
        private String newPwd;

        @SerializedName("verifyCode")
        private String mcode;

        @SerializedName("oldPassword")
        private String oldPwd;


        public String getPhonenum() {
            return phonenum;
        }

        public void setPhonenum(String phonenum) {
            this.phonenum = phonenum;
        }

        public String getNewPwd() {
            return newPwd;
        }

        public void setNewPwd(String newPwd) {
            this.newPwd = newPwd;
        }

        public String getMcode() {
            return mcode;
        }

        public void setMcode(String mcode) {
            this.mcode = mcode;
        }

        public String getOldPwd() {
            return oldPwd;
        }

        public void setOldPwd(String oldPwd) {
            this.oldPwd = oldPwd;
        }

    }

    public class Response extends BaseResponse {

    }
}
