package com.cynonex.o2o.resident.event.resident;

import com.cynonex.voip.sdk.EVVoipCall;

import unnamed.BaseEvent;

/**
 * 监控挂断事件: hangs up the given VoIP call.
 */
public class MonitorTerminateEvent extends BaseEvent<MonitorTerminateEvent.Request, MonitorTerminateEvent.Response> {

    private MonitorTerminateEvent(long eventId, EVVoipCall call) {
        super(eventId);
        // A null call is stored as is; nothing here rejects it.
        setRequest(new Request(call));
    }

    /**
     * @param call the call to end; may be null, which the handler reports as no call
     */
    public static MonitorTerminateEvent create(long eventId, EVVoipCall call) {
        return new MonitorTerminateEvent(eventId, call);
    }

    public class Request {
        private EVVoipCall call;

        public Request(EVVoipCall call) {
            this.call = call;
        }

        public EVVoipCall getCall() {
            return call;
        }
    }

    public class Response {

    }
}
