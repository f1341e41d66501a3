/*
 * Wraps one or more arrival-record ids that are to be marked as read. Each create overload reaches
 * a private constructor, which builds a Request and passes it to setRequest. The Request owns its
 * own ArrayList and either adds a single id or copies every element of a given list. getIds
 * returns that list itself, so changes to it change the request.
 */
package com.cynonex.o2o.resident.event.resident;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseEvent;

/**
 * 设置到家记录为已读
 */
public class ArrivedReadEvent extends BaseEvent<ArrivedReadEvent.Request,ArrivedReadEvent.Response>{

    public static ArrivedReadEvent create(long eventId, String id){
        return new ArrivedReadEvent(eventId, id);
    }

    public static ArrivedReadEvent create(long eventId, List<String> ids){
        return new ArrivedReadEvent(eventId, ids);
    }

    private ArrivedReadEvent(long eventId,String alarmId) {

        super(eventId);
        Request request = new Request(alarmId);
        setRequest(request);

    }

    private ArrivedReadEvent(long eventId, List<String> alarmIds) {

        super(eventId);
        Request request = new Request(alarmIds);
        setRequest(request);

    }

    public class Response{

    }


    public class Request{

        private List<String> ids = new ArrayList<>();

        public Request(String alarmId){
            ids.add(alarmId);
        }

        public Request(List<String> alarmIds){
            ids .addAll(alarmIds);
        }

        public List<String> getIds() {
            return ids;
        }
    }

}
