/*
 * Hands an incoming call, and the view for its video, to whoever handles the event. There is no
 * Rest interface, so nothing goes to the server from here. The Request only holds the two
 * references, and the Response carries no data.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.voip.sdk.EVVideoView;
import com.cynonex.voip.sdk.EVVoipCall;

import unnamed.BaseEvent;

/**
 * 接听来电事件: accepts an incoming VoIP call and shows its video in the given view.
 */
public class MonitorAcceptCallEvent extends BaseEvent<MonitorAcceptCallEvent.Request, MonitorAcceptCallEvent.Response> {

    private MonitorAcceptCallEvent(long eventId, EVVoipCall call, EVVideoView view) {
        super(eventId);
        setRequest(new Request(call, view));
    }

    public static MonitorAcceptCallEvent create(long eventId, EVVoipCall call, EVVideoView view) {
        return new MonitorAcceptCallEvent(eventId, call, view);
    }

    public class Request {
        private EVVoipCall call;
        /**
         * Kept by reference, not copied, so the handler draws into the very view the screen passed
         * in.
         */
        private EVVideoView mView;

        public Request(EVVoipCall call, EVVideoView view) {
            this.call = call;
            this.mView = view;
        }

        public EVVoipCall getCall() {
            return call;
        }

        public EVVideoView getmView() {
            return mView;
        }
    }

    public class Response {

    }
}
