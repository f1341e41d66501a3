package com.cynonex.o2o.resident.event.resident;

import unnamed.BaseEvent;

/**
 * VOIP登录事件: logs in to VoIP with the account info already kept in the session.
 */
public class MonitorViopLogin extends BaseEvent<MonitorViopLogin.Request, MonitorViopLogin.Response> {

    private MonitorViopLogin(long eventId) {
        // No request and no server call. It relies on the account MonitorViopInfoEvent's handler
        // already put in the session, so run that first.
        super(eventId);
    }

    public static MonitorViopLogin create(long eventId) {
        return new MonitorViopLogin(eventId);
    }

    public class Request {

    }

    public class Response {

    }
}
