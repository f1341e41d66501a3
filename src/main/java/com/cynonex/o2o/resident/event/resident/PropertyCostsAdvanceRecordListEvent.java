/*
 * Requests one page of payment records for a single prepayment. The Request combines the page
 * number from PageRequest with a prePayId. Rest sends a GET to estateFee/prePay/getRecordUserList
 * with prePayId, page and size as query parameters and returns a paged list of
 * PropertyCostsAdvanceRecordBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsAdvanceRecordBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.PageRequest;
import unnamed.PagedResult;
import unnamed.ResultResponse;

/**
 * 预缴费记录列表
 */

public class PropertyCostsAdvanceRecordListEvent extends
        BaseEvent<PropertyCostsAdvanceRecordListEvent.Request,
                PropertyCostsAdvanceRecordListEvent.Response> {

    /**
     * Response是list数据接口定义
     */
    public class Response
            extends ResultResponse<PagedResult<PropertyCostsAdvanceRecordBean>> {
    }

    /**
     * Request用来定义请求的数据
     */
    public class Request extends PageRequest {

        /**
         * This must match the prePayId query value given to Rest, because the GET call takes its
         * parameters one by one rather than from this object.
         */
        @SerializedName("prePayId")
        private String prePayId;

        public Request(int pageNum, String prePayId) {
            super(pageNum);
            this.prePayId = prePayId;
        }

        public String getPrePayId() {
            return prePayId;
        }

        public void setPrePayId(String prePayId) {
            this.prePayId = prePayId;
        }
    }

    /**
     * Rest是响应的接口定义:
     */
    public interface Rest {

        /**
         * The Request built here holds no page size, so the caller chooses size when making the
         * call.
         */
        @GET("estateFee/prePay/getRecordUserList")
        Action<Response> createListRequest(@Query("prePayId") String prePayId,
                @Query("page") int pageNum, @Query("size") int pageSize);
    }

    private PropertyCostsAdvanceRecordListEvent(long eventId, int pageNum, String prePayId) {
        super(eventId);
        setRequest(new Request(pageNum, prePayId));
    }

    /**
     * The argument named prePayTypeId is stored as prePayId in the Request; nothing converts it
     * between the two.
     */
    public static PropertyCostsAdvanceRecordListEvent createListEvent(long eventId, int pageNum,
            String prePayTypeId) {
        PropertyCostsAdvanceRecordListEvent event = new
                PropertyCostsAdvanceRecordListEvent(eventId, pageNum,
                prePayTypeId);
        return event;
    }

}
