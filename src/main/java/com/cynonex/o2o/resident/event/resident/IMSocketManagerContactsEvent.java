package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.IMContactDetailResultBean;

import unnamed.BaseEvent;
import unnamed.BaseResponse;

/**
 * 即时通讯联系人事件: the contact list that arrived over the chat socket. Screens read the
 * contacts kept by the chat manager after it is posted.
 */
public class IMSocketManagerContactsEvent
        extends BaseEvent<IMSocketManagerContactsEvent.Request, IMSocketManagerContactsEvent.Response> {

    /**
     * No request and no Rest interface; nothing is sent to the server.
     */
    private IMSocketManagerContactsEvent(long eventId) {
        super(eventId);
    }

    /**
     * The socket reader sets the parsed contacts as the response before posting.
     */
    public static IMSocketManagerContactsEvent create(long eventId) {
        // Carries the contacts for the event; screens read the chat manager's list.
        return new IMSocketManagerContactsEvent(eventId);
    }

    public class Request {

    }

    public class Response extends BaseResponse<IMContactDetailResultBean> {

    }
}
