package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.PushCallBean;

import unnamed.BaseEvent;

/**
 * 获取呼叫详情事件: the stored details of the last call from one device, read from the local
 * database. No response is set when nothing is stored.
 */
public class MonitorGetCallInfoEvent
        extends BaseEvent<MonitorGetCallInfoEvent.Request, MonitorGetCallInfoEvent.Response> {

    private MonitorGetCallInfoEvent(long eventId, String deviceCode) {
        super(eventId);
        setRequest(new Request(deviceCode));
    }

    public static MonitorGetCallInfoEvent create(long eventId, String deviceCode) {
        return new MonitorGetCallInfoEvent(eventId, deviceCode);
    }

    /**
     * Registers a response holding the stored call details.
     */
    public void createSuceessResponse(PushCallBean.Detail detail) {
        // Only call this when something was stored. A null detail would still register a response,
        // which the no-data case avoids by setting none.
        setResponse(new Response(detail));
    }

    public class Request {
        /**
         * Identifies the device whose last call is looked up.
         */
        private String deviceCode;

        public Request(String deviceCode) {
            this.deviceCode = deviceCode;
        }

        public String getDeviceCode() {
            return deviceCode;
        }
    }

    public class Response {
        private PushCallBean.Detail detail;

        public Response(PushCallBean.Detail detail) {
            this.detail = detail;
        }
    }
}
