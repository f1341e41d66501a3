/*
 * Requests the app upgrade information with a GET to appInfo/resident/androidInfo and returns it
 * as an AppConfigBean. The event also records a mode, TYPE_SIMPLE by default or TYPE_THIRD_PART,
 * and a third-party platform string. The Rest method takes no parameters, so neither value is sent
 * by it, and no Request is set.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.AppConfigBean;

import retrofit2.http.GET;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.ResultResponse;

/**
 * 根据当前手机获取app升级信息事件
 */
public class AppConfigEvent extends BaseEvent<AppConfigEvent.Request,AppConfigEvent.Response>{

    public static final int TYPE_SIMPLE = 1;

    public static final int TYPE_THIRD_PART = 2;

    /**
     * 默认为简单模式
     */
    private int type = TYPE_SIMPLE;

    /**
     * 第三方平台标识
     */
    private String thirdPartPlatform;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getThirdPartPlatform() {
        return thirdPartPlatform;
    }

    public void setThirdPartPlatform(String thirdPartPlatform) {
        this.thirdPartPlatform = thirdPartPlatform;
    }

    private AppConfigEvent(long eventId) {
        super(eventId);
    }

    public AppConfigEvent(long eventId,int type){
        super(eventId);
        this.type = type;
    }

    public AppConfigEvent(long eventId,int type,String thirdPartPlatform){
        super(eventId);
        this.type = type;
        this.thirdPartPlatform = thirdPartPlatform;
    }

    /**
     * Keeps the default TYPE_SIMPLE and leaves the platform null.
     */
    public static AppConfigEvent createEvent(long eventId){

        return new AppConfigEvent(eventId);
    }

    /**
     * This overload always marks the event as TYPE_THIRD_PART together with the given platform.
     * Any other combination has to go through the public constructors.
     */
    public static AppConfigEvent createEvent(long eventId,String thirdPartPlatform){

        return new AppConfigEvent(eventId,TYPE_THIRD_PART,thirdPartPlatform);
    }

    public interface Rest{
        @GET("appInfo/resident/androidInfo")
        Action<Response> createRequest();
    }

    public class Response extends ResultResponse<AppConfigBean>{

    }

    public class Request{

    }
}
