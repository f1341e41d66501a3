package com.cynonex.o2o.resident.event.resident;

import unnamed.BaseEvent;

/**
 * 监控麦克风事件: turns the microphone of the current audio call on or off.
 */
public class MonitorMicroEvent extends BaseEvent<MonitorMicroEvent.Request, MonitorMicroEvent.Response> {

    private MonitorMicroEvent(long eventId, boolean mute) {
        super(eventId);
        // true means the microphone goes off. This is the opposite sense to MonitorSpeakerEvent,
        // where true turns the speaker on.
        setRequest(new Request(mute));
    }

    /**
     * @param mute true turns the call's microphone off
     */
    public static MonitorMicroEvent create(long eventId, boolean mute) {
        return new MonitorMicroEvent(eventId, mute);
    }

    public class Request {
        private boolean mute;

        public Request(boolean mute) {
            this.mute = mute;
        }

        public boolean isMute() {
            return mute;
        }
    }

    public class Response {

    }
}
