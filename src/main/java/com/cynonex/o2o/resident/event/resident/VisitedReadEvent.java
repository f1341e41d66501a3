/*
 * Wraps either one id or a list of ids in a Request, through two create factories, because both
 * constructors are private. Both paths end with the ids in a list owned by the Request. No
 * endpoint interface is declared, and Response carries nothing.
 */
package com.cynonex.o2o.resident.event.resident;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseEvent;

public class VisitedReadEvent extends BaseEvent<VisitedReadEvent.Request, VisitedReadEvent.Response> {


    public static VisitedReadEvent create(long eventID, String id){
        return new VisitedReadEvent(eventID, id);
    }

    public static VisitedReadEvent create(long eventID, List<String> ids){
        return new VisitedReadEvent(eventID, ids);
    }
    private VisitedReadEvent(long eventID, String id) {
        super(eventID);
        setRequest(new Request(id));
    }

    private VisitedReadEvent(long eventID, List<String> ids) {
        super(eventID);
        setRequest(new Request(ids));
    }

    public class Response {
    }

    public class Request {
        /**
         * Initialized here so both constructors start from an empty list owned by this Request.
         */
        private List<String> ids = new ArrayList<String>();
        public Request(String id) {
            // A null id is stored as a null element rather than rejected.
            ids.add(id);
        }
        public Request(List<String> ids) {
            // Copies the elements, so later changes to the caller's list do not reach the request;
            // a null list makes addAll throw NullPointerException, and duplicates are kept.
            this.ids.addAll(ids);
        }
        /**
         * Returns the internal list itself, so edits through it change the request.
         */
        public List<String> getIds() {
            return ids;
        }
    }
}
