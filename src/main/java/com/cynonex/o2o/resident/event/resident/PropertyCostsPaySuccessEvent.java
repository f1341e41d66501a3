/*
 * Sends the tradingId of a payment as a JSON body to estateFee/bill/chargeSuccess. The Response is
 * a plain BaseResponse with no typed result, so callers read only what BaseResponse offers.
 */
package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.BaseResponse;

/**
 * 物业支付结果查询
 */

public class PropertyCostsPaySuccessEvent extends
        BaseEvent<PropertyCostsPaySuccessEvent.Request, PropertyCostsPaySuccessEvent.Response> {

    /**
     * Response是数据接口定义
     */
    public class Response extends BaseResponse {

    }

    /**
     * Request用来定义请求的数据
     */
    public class Request {

        /**
         * There is no getter or setter, so the id can only be set through the constructor.
         */
        @SerializedName("tradingId")
        private String tradingId;

        public Request(String tradingId) {
            this.tradingId = tradingId;
        }

    }

    /**
     * Rest是响应的接口定义:
     */
    public interface Rest {

        @POST("estateFee/bill/chargeSuccess")
        Action<Response> createRequest(@Body Request request);
    }

    public static PropertyCostsPaySuccessEvent createRequest(long eventId, String tradingId) {
        return new PropertyCostsPaySuccessEvent(eventId, tradingId);
    }

    private PropertyCostsPaySuccessEvent(long eventId, String tradingId) {
        super(eventId);
        Request request = new Request(tradingId);
        setRequest(request);
    }
}
