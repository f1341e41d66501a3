/*
 * Passes one flag to the local call handler through the Request. There is no Rest interface, and
 * the Response carries no data.
 */
package com.cynonex.o2o.resident.event.resident;

import unnamed.BaseEvent;

/**
 * 监控扬声器事件: turns the speaker of the current audio call on or off.
 */
public class MonitorSpeakerEvent extends BaseEvent<MonitorSpeakerEvent.Request, MonitorSpeakerEvent.Response> {

    private MonitorSpeakerEvent(long eventId, boolean speaker) {
        super(eventId);
        setRequest(new Request(speaker));
    }

    public static MonitorSpeakerEvent create(long eventId, boolean speaker) {
        return new MonitorSpeakerEvent(eventId, speaker);
    }

    public class Request {
        /**
         * true asks for the speaker on and false for off; isSpeaker returns the flag unchanged.
         */
        private boolean speaker;

        public Request(boolean speaker) {
            this.speaker = speaker;
        }

        public boolean isSpeaker() {
            return speaker;
        }
    }

    public class Response {

    }
}
