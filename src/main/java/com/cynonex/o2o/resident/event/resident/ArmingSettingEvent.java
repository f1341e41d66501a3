/*
 * Changes the arming setting by POSTing a Request with the mode and an optional password as the
 * JSON body to device/alarm/setDeploy. The Response adds nothing to BaseResponse. The event also
 * holds a tag object of any type that is not part of the request. The caller can attach it at
 * creation and read it back with getTag.
 */
package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.BaseResponse;

/**
 * 修改布防设置事件
 */
public class ArmingSettingEvent extends BaseEvent<ArmingSettingEvent.Request,ArmingSettingEvent.Response>{

    private Object tag;

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Both the password and the tag may be null. The createEvent overloads pass null for whichever
     * of them is not given.
     */
    public ArmingSettingEvent(long eventId,int setting,String pwd,Object tag) {
        super(eventId);
        Request request = new Request(setting,pwd);
        setRequest(request);
        this.tag = tag;
    }

    public static ArmingSettingEvent createEvent(long eventId,int setting,String pwd){
        return new ArmingSettingEvent(eventId, setting, pwd,null);
    }

    public static ArmingSettingEvent createEvent(long eventId,int setting,String pwd,Object tag){
        return new ArmingSettingEvent(eventId, setting, pwd,tag);
    }

    public static ArmingSettingEvent createEvent(long eventId,int setting){
        return new ArmingSettingEvent(eventId, setting, null,null);
    }

    public interface Rest{
        @POST("device/alarm/setDeploy")
        Action<Response> createRequest(@Body Request request);
    }


    public class Response extends BaseResponse{

    }

    public class Request{

        /**
         * Gson writes the setting under the key mode and the password under the key password.
         * Under Gson's default settings a null password is left out of the body, unless
         * serializeNulls is enabled.
         */
        @SerializedName("mode")
        private int setting;

        @SerializedName("password")
        private String password;

        public Request(int setting) {
            this.setting = setting;
        }

        public Request(int setting,String password){
            this.setting = setting;
            this.password = password;
        }

        public int getSetting() {
            return setting;
        }

        public void setSetting(int setting) {
            this.setting = setting;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }

}
