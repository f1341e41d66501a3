package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.HouseBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.BaseResponse;

/**
 * 领取门禁/切换住宅: adds a house from a scanned code, or binds one of the user's houses as the
 * current one. The server answers with that house.
 */
public class HouseAddEvent extends BaseEvent<HouseAddEvent.Request, HouseAddEvent.Response> {

    /**
     * The factories always leave one of data and houseId null.
     */
    private HouseAddEvent(long eventId, String data, String houseId, int type) {
        super(eventId);
        setRequest(new Request(data, houseId, type));
    }

    /**
     * @param data the text read from the house's QR code
     * @param type the kind of add; the callers pass 1
     */
    public static HouseAddEvent createHosueAddEvent(long eventId, String data, int type) {
        return new HouseAddEvent(eventId, data, null, type);
    }

    /**
     * @param houseId an existing house of the user to make current
     * @param type    the kind of add; the callers pass 1
     */
    public static HouseAddEvent createHosueBindEvent(long eventId, String houseId, int type) {
        return new HouseAddEvent(eventId, null, houseId, type);
    }

    public interface Rest {
        @POST("estate/house/add")
        Action<Response> createRequest(@Body Request request);
    }

    /**
     * Exactly one of data and houseId is set; Gson leaves the other out of the body.
     */
    public class Request {
        @SerializedName("data")
        private String data;
        @SerializedName("houseId")
        private String houseId;
        /**
         * A primitive, so it is always in the body, e.g. {"houseId":"h1","type":1}.
         */
        @SerializedName("type")
        private int type;

        public Request(String data, String houseId, int type) {
            this.data = data;
            this.houseId = houseId;
            this.type = type;
        }
    }

    /**
     * The result is the house the server added or bound.
     */
    public class Response extends BaseResponse<HouseBean> {

    }
}
