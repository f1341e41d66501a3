/*
 * Fetches charge details for one trade. The factory puts the given id into a Request under the
 * JSON key tradingId, and Rest posts that body to estateFee/bill/chargeInfo, answering with a
 * PropertyCostsPayBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsPayBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.ResultResponse;

public class PropertyCostsChargeInfoEvent extends
        BaseEvent<PropertyCostsChargeInfoEvent.Request, PropertyCostsChargeInfoEvent.Response> {

    /**
     * Response是数据接口定义
     */
    public class Response extends ResultResponse<PropertyCostsPayBean> {

    }

    /**
     * Request用来定义请求的数据
     */
    public class Request {

        @SerializedName("tradingId")
        private String tradingId;

        public Request(String tradingId) {
            this.tradingId = tradingId;
        }

        public String getTradingId() {
            return tradingId;
        }

        public void setTradingId(String tradingId) {
            this.tradingId = tradingId;
        }
    }

    /**
     * Rest是响应的接口定义:
     */
    public interface Rest {

        @POST("estateFee/bill/chargeInfo")
        Action<Response> createRequest(@Body Request request);
    }

    /**
     * The parameter is named orderId but ends up as tradingId in the body, so callers pass the
     * trade identifier here; it is stored without any check.
     */
    public static PropertyCostsChargeInfoEvent createRequest(long eventId, String orderId) {
        return new PropertyCostsChargeInfoEvent(eventId, orderId);
    }

    private PropertyCostsChargeInfoEvent(long eventId, String orderId) {
        super(eventId);
        Request request = new Request(orderId);
        setRequest(request);
    }
}
