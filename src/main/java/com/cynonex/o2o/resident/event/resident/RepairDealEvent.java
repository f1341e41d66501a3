/*
 * Moves a repair work order between handling states. Each factory picks a state code (doing, none
 * or done), and the private constructor stores it with the order id and sn in a Request set on the
 * event. Three POST endpoints exist, for accept, cancel and finish. The state and the order id are
 * transient in the Request, so neither is sent; both stay readable through the getters. The body
 * carries sn, the workman name and phone, and the finish detail.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.RepairBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.DataResponse;

public class RepairDealEvent extends BaseEvent<RepairDealEvent.Request, RepairDealEvent.Response> {

    /**
     * Values stored in Request.repairState: createCancelEvent uses 0, createAcceptedEvent uses 1
     * and createDoneEvent uses 2.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_DOING = 1;
    public static final int STATE_DONE = 2;
    /**
     * Initialised at declaration so the constructors can fill it in. setDealDetail later writes
     * into this same field.
     */
    private Request request = new Request();

    public static RepairDealEvent createAcceptedEvent(long eventId, String repairId, String sn) {
        return new RepairDealEvent(eventId, repairId, sn, STATE_DOING);
    }

    public static RepairDealEvent createCancelEvent(long eventId, String repairId, String sn) {
        return new RepairDealEvent(eventId, repairId, sn, STATE_NONE);
    }

    /**
     * Only this factory sets a detail, and it does so after the constructor has already called
     * setRequest, by going through the request field.
     */
    public static RepairDealEvent createDoneEvent(long eventId, String repairId, String sn,
                                                  String dealDetail) {

        RepairDealEvent event = new RepairDealEvent(eventId, repairId, sn, STATE_DONE);
        event.setDealDetail(dealDetail);
        return event;
    }

    private RepairDealEvent(long eventId, String repairId, String sn, int state) {
        super(eventId);
        request.setRepairId(repairId);
        request.setSn(sn);
        request.setRepairState(state);
        setRequest(request);
    }

    private RepairDealEvent(long eventId, String repairId, int state) {
        super(eventId);
        request.setRepairId(repairId);
        request.setRepairState(state);
        setRequest(request);
    }

    private void setDealDetail(String dealDetail) {
        request.setRepairDealDetail(dealDetail);
    }

    public interface RepairDealRest {

        //开始维修
        @POST("estate/repair/accept")
        Action<Response> createAcceptRequest(@Body Request request);

        //取消维修
        @POST("estate/repair/cancel")
        Action<Response> createCancelRequest(@Body Request request);

        //完成维修
        @POST("estate/repair/finish")
        Action<Response> createFinishRequest(@Body Request request);

    }

    public class Response extends DataResponse<RepairBean> {

    }

    public class Request {

        /**
         * transient, so Gson skips it. The order id never reaches the JSON body.
         */
        private transient String repairId;

        /**
         * Also transient. The state code selects nothing in the body and is kept only for callers
         * that read getRepairState.
         */
        private transient int repairState;

        @SerializedName("sn")
        private String sn;

        @SerializedName("sname")
        private String workmanName;

        @SerializedName("sphone")
        private String workmanPhone;

        /**
         * The detail goes under the JSON key accept_info. Accept and cancel events leave it null,
         * so Gson's default settings omit it.
         */
        @SerializedName("accept_info")
        private String repairDealDetail;

        public String getRepairId() {
            return repairId;
        }

        public void setRepairId(String repairId) {
            this.repairId = repairId;
        }

        public int getRepairState() {
            return repairState;
        }

        public void setRepairState(int repairState) {
            this.repairState = repairState;
        }

        public String getWorkmanName() {
            return workmanName;
        }

        public void setWorkmanName(String workmanName) {
            this.workmanName = workmanName;
        }

        public String getWorkmanPhone() {
            return workmanPhone;
        }

        public void setWorkmanPhone(String workmanPhone) {
            this.workmanPhone = workmanPhone;
        }

        public String getRepairDealDetail() {
            return repairDealDetail;
        }

        public void setRepairDealDetail(String repairDealDetail) {
            this.repairDealDetail = repairDealDetail;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }
    }
}
