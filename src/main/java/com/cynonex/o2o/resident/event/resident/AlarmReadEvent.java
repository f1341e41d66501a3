/*
 * Wraps one or more alarm ids that are to be marked as read. Each factory overload leads to a
 * matching private constructor, which builds a Request and passes it to setRequest. The Request
 * holds its own ArrayList: a single id is added to it, and the elements of a given list are copied
 * into it. Response has no content.
 */
package com.cynonex.o2o.resident.event.resident;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseEvent;

/**
 * 设置告警消息为已读
 */
public class AlarmReadEvent extends BaseEvent<AlarmReadEvent.Request,AlarmReadEvent.Response> {

    public static AlarmReadEvent create(long eventId, String alarmId){
        return new AlarmReadEvent(eventId, alarmId);
    }

    public static AlarmReadEvent create(long eventId, List<String> alarmIds){
        return new AlarmReadEvent(eventId, alarmIds);
    }

    private AlarmReadEvent(long eventId,String alarmId) {

        super(eventId);
        Request request = new Request(alarmId);
        setRequest(request);

    }

    private AlarmReadEvent(long eventId, List<String> alarmIds) {

        super(eventId);
        Request request = new Request(alarmIds);
        setRequest(request);

    }

    public class Response{

    }


    public class Request{

        private List<String> alarmIds = new ArrayList<>();

        public Request(String alarmId){
            alarmIds.add(alarmId);
        }

        public Request(List<String> alarmIds){
            this.alarmIds .addAll(alarmIds);
        }

        public List<String> getAlarmIds() {
            return alarmIds;
        }
    }

}
