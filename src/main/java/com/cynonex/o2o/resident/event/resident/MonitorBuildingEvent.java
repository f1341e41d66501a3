/*
 * Carries a building name to a local database lookup and the found Monitor rows back. The factory
 * stores the name in a Request, and the handler calls createResponse with the list. No Rest
 * interface exists here.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.db.resident.Monitor;

import java.util.List;

import unnamed.BaseEvent;

/**
 * 楼栋监控设备事件: the stored monitor devices of one building, read from the local database.
 */
public class MonitorBuildingEvent extends BaseEvent<MonitorBuildingEvent.Request, MonitorBuildingEvent.Response> {

    private MonitorBuildingEvent(long eventId, String building) {
        super(eventId);
        setRequest(new Request(building));
    }

    public static MonitorBuildingEvent create(long eventId, String building) {
        return new MonitorBuildingEvent(eventId, building);
    }

    /**
     * Registers a response holding the devices found.
     */
    public void createResponse(List<Monitor> monitors) {
        setResponse(new Response(monitors));
    }

    public class Request {
        private String building;

        public Request(String building) {
            this.building = building;
        }

        public String getBuilding() {
            return building;
        }
    }

    public class Response {
        /**
         * Stored as passed, with no getter here; an empty or null list goes through unchanged.
         */
        private List<Monitor> monitors;

        public Response(List<Monitor> monitors) {
            this.monitors = monitors;
        }
    }
}
