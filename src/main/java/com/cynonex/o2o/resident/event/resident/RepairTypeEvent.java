/*
 * Fetches the list of repair types from a parameterless GET endpoint. The constructor never calls
 * setRequest, and the reply is parsed into a RepairTypeList.
 */
package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import retrofit2.http.GET;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.DataResponse;

public class RepairTypeEvent extends BaseEvent<RepairTypeEvent.Request, RepairTypeEvent.Response> {

    public static RepairTypeEvent create(long eventId) {
        return new RepairTypeEvent(eventId);
    }

    public RepairTypeEvent(long eventId) {
        super(eventId);
    }

    public interface RepairTypeRest {

        @GET("estate/repair/getType")
        Action<Response> createRequest();
    }

    public class Response extends DataResponse<RepairTypeList> {

    }


    public class Request {

    }


    public class RepairTypeList {

        /**
         * Filled from the typeList array of the reply. If that key is missing, the field, and so
         * getRepairTypes, stays null.
         */
        @SerializedName("typeList")
        private List<RepairTypeBean> repairTypes;

        public List<RepairTypeBean> getRepairTypes() {
            return repairTypes;
        }
    }
}
