/*
 * Wraps a pushStr string in a Request carried by the event. Unlike the other events here it
 * declares no Rest interface, and its Response extends nothing and has no fields, so the event
 * carries only the request data.
 */
package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import unnamed.BaseEvent;

public class PushEvent extends
        BaseEvent<PushEvent.Request, PushEvent.Response> {

    /**
     * Response是数据接口定义
     */
    public class Response {

    }

    /**
     * Request用来定义请求的数据
     */
    public class Request {

        @SerializedName("pushStr")
        private String pushStr;

        public Request(String pushStr) {
            this.pushStr = pushStr;
        }

        public String getPushStr() {
            return pushStr;
        }

        public void setPushStr(String pushStr) {
            this.pushStr = pushStr;
        }
    }

    public static PushEvent create(long eventId, String pushStr) {
        return new PushEvent(eventId, pushStr);
    }

    private PushEvent(long eventId, String pushStr) {
        super(eventId);
        setRequest(new Request(pushStr));
    }
}
