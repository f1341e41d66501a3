package com.cynonex.o2o.resident.event.resident;

import com.cynonex.voip.sdk.EVVoipCall;
import com.cynonex.voip.sdk.EVVoipCallParams;

import unnamed.BaseEvent;

/**
 * 监控呼出事件: places a VoIP call to a monitor device. The response holds the call that was
 * started.
 */
public class MonitorNewoutEvent extends BaseEvent<MonitorNewoutEvent.Request, MonitorNewoutEvent.Response> {

    private MonitorNewoutEvent(long eventId, String deviceId, EVVoipCallParams params) {
        super(eventId);
        // params are passed through as given; this event does not read or change them.
        setRequest(new Request(deviceId, params));
    }

    /**
     * @param deviceId the device's VoIP user name
     * @param params   the call settings, such as the video display
     */
    public static MonitorNewoutEvent create(long eventId, String deviceId, EVVoipCallParams params) {
        return new MonitorNewoutEvent(eventId, deviceId, params);
    }

    /**
     * Wraps the started call in a response and registers it.
     */
    public void setResponse(EVVoipCall call) {
        // This overloads the inherited setResponse. The inner call resolves to the base method
        // because its argument is a Response, not an EVVoipCall.
        setResponse(new Response(call));
    }

    public class Request {
        private String deviceId;
        private EVVoipCallParams params;

        public Request(String deviceId, EVVoipCallParams params) {
            this.deviceId = deviceId;
            this.params = params;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public EVVoipCallParams getParams() {
            return params;
        }
    }

    public class Response {
        /**
         * The started call. A later MonitorTerminateEvent needs this object to end the call.
         */
        private EVVoipCall mCall;

        public Response(EVVoipCall call) {
            this.mCall = call;
        }

        public EVVoipCall getmCall() {
            return mCall;
        }
    }
}
