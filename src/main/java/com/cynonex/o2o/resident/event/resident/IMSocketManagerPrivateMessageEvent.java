package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.IMMessageBean;

import unnamed.BaseEvent;
import unnamed.BaseResponse;

/**
 * 即时通讯私信事件: a private chat message that arrived over the chat socket. The response holds
 * the message.
 */
public class IMSocketManagerPrivateMessageEvent
        extends BaseEvent<IMSocketManagerPrivateMessageEvent.Request, IMSocketManagerPrivateMessageEvent.Response> {

    /**
     * No request and no Rest interface; the event only carries a message received on the socket.
     */
    private IMSocketManagerPrivateMessageEvent(long eventId) {
        super(eventId);
    }

    /**
     * The socket reader sets the parsed message as the response before posting.
     */
    public static IMSocketManagerPrivateMessageEvent create(long eventId) {
        return new IMSocketManagerPrivateMessageEvent(eventId);
    }

    public class Request {

    }

    /**
     * The result is the one message, not a list.
     */
    public class Response extends BaseResponse<IMMessageBean> {

    }
}
