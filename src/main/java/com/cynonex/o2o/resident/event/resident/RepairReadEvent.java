/*
 * Collects one or more repair order ids into a request. It declares no REST interface, and its
 * Response has no fields.
 */
package com.cynonex.o2o.resident.event.resident;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseEvent;

public class RepairReadEvent extends BaseEvent<RepairReadEvent.Request, RepairReadEvent.Response> {

    public static RepairReadEvent create(long eventId, String repairId) {
        return new RepairReadEvent(eventId, repairId);
    }

    public static RepairReadEvent create(long eventId, List<String> repairIds) {
        return new RepairReadEvent(eventId, repairIds);
    }


    private RepairReadEvent(long eventId, String repairId) {
        super(eventId);
        setRequest(new Request(repairId));
    }

    private RepairReadEvent(long eventId, List<String> repairIds) {
        super(eventId);
        setRequest(new Request(repairIds));
    }

    public class Response {

    }

    public class Request {

        /**
         * Starts empty and is owned by the request. The single-id constructor adds one element.
         * The list constructor copies the caller's ids, so later changes to the caller's list are
         * not seen here, and a null list throws NullPointerException in addAll.
         */
        private List<String> repairIds = new ArrayList<>();

        public Request(String id) {
            repairIds.add(id);
        }

        public Request(List<String> ids) {
            repairIds.addAll(ids);
        }

        public List<String> getRepairIds() {
            return repairIds;
        }
    }
}
