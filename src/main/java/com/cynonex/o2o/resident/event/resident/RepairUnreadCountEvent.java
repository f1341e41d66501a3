/*
 * Holds a state code in its request and builds its response locally from a count. With no REST
 * interface, createResponse is the only way shown to supply the count.
 */
package com.cynonex.o2o.resident.event.resident;

import unnamed.BaseEvent;

/**
 * Description: 获取故障报修的未读数量
 */

public class RepairUnreadCountEvent extends BaseEvent<RepairUnreadCountEvent.Request, RepairUnreadCountEvent.Response> {

    public static RepairUnreadCountEvent create(long eventId, int state) {
        return new RepairUnreadCountEvent(eventId, state);
    }

    private RepairUnreadCountEvent(long eventId, int state) {
        super(eventId);
        setRequest(new Request(state));
    }

    public void createResponse(int count) {
        setResponse(new Response(count));
    }


    public class Response {

        /**
         * The default of zero is always overwritten, since the only constructor assigns the given
         * count.
         */
        private int unreadCount = 0;

        public Response(int count) {
            unreadCount = count;
        }

        public int getUnreadCount() {
            return unreadCount;
        }
    }

    public class Request {

        private int state;

        public Request(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }
    }
}
