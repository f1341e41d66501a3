package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.IMReadMessageBean;

import unnamed.BaseEvent;
import unnamed.BaseResponse;

/**
 * 即时通讯已读回执事件: a read receipt that arrived over the chat socket. The response holds who
 * read which message.
 */
public class IMSocketManagerReadMessageEvent
        extends BaseEvent<IMSocketManagerReadMessageEvent.Request, IMSocketManagerReadMessageEvent.Response> {

    /**
     * No request and no Rest interface; the event only carries a receipt received on the socket.
     */
    private IMSocketManagerReadMessageEvent(long eventId) {
        super(eventId);
    }

    /**
     * The socket reader sets the parsed receipt as the response before posting.
     */
    public static IMSocketManagerReadMessageEvent create(long eventId) {
        return new IMSocketManagerReadMessageEvent(eventId);
    }

    public class Request {

    }

    public class Response extends BaseResponse<IMReadMessageBean> {

    }
}
