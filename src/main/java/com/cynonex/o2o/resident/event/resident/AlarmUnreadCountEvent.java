/*
 * Asks for the number of unread alarms for a given deal method and carries the answer back. The
 * factory stores the deal method in a Request. createResponse takes the counted number, wraps it
 * in a Response and passes it to setResponse, and after that getUnreadCount returns the number.
 */
package com.cynonex.o2o.resident.event.resident;

import unnamed.BaseEvent;

/**
 * 告警未读数量事件
 */
public class AlarmUnreadCountEvent extends BaseEvent<AlarmUnreadCountEvent.Request,AlarmUnreadCountEvent.Response>{


    public static AlarmUnreadCountEvent create(long eventId,int dealMethod){
        return new AlarmUnreadCountEvent(eventId, dealMethod);
    }

    private AlarmUnreadCountEvent(long eventId,int dealMethod) {
        super(eventId);
        Request request = new Request(dealMethod);
        setRequest(request);
    }

    public void createResponse(int count){
        Response response = new Response(count);
        setResponse(response);
    }

    public class Response{

        private int unreadCount = 0;

        public Response(int unreadCount){
            this.unreadCount = unreadCount;
        }

        public int getUnreadCount(){
            return unreadCount;
        }

    }

    public class Request{
        private int dealMethod;

        public Request(int dealMethod){
            this.dealMethod = dealMethod;
        }

        public int getDealMethod() {
            return dealMethod;
        }
    }

}
