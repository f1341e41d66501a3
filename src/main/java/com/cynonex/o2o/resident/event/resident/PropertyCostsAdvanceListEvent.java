/*
 * Requests one page of the user's prepayment list. The factory stores the page number in a Request
 * based on PageRequest. Rest sends a GET to estateFee/prePay/getUserList with page and size as
 * query parameters and returns a paged list of PropertyCostsAdvanceBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsAdvanceBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.PageRequest;
import unnamed.PagedResult;
import unnamed.ResultResponse;

/**
 * 物业缴费列表
 */

public class PropertyCostsAdvanceListEvent extends
        BaseEvent<PropertyCostsAdvanceListEvent.Request, PropertyCostsAdvanceListEvent.Response> {

    /**
     * Response是list数据接口定义
     */
    public class Response extends ResultResponse<PagedResult<PropertyCostsAdvanceBean>> {
    }

    /**
     * Request用来定义请求的数据
     */
    public class Request extends PageRequest {
        public Request(int pageNum) {
            super(pageNum);
        }
    }

    /**
     * Rest是响应的接口定义:
     */
    public interface Rest {

        /**
         * The Request object is not passed here, so the caller supplies both numbers itself, page
         * size included; this Request only records pageNum.
         */
        @GET("estateFee/prePay/getUserList")
        Action<Response> createListRequest(@Query("page") int pageNum, @Query("size") int pageSize);
    }

    private PropertyCostsAdvanceListEvent(long eventId, int pageNum) {
        super(eventId);
        setRequest(new Request(pageNum));
    }

    public static PropertyCostsAdvanceListEvent createListEvent(long eventId, int pageNum) {
        return new PropertyCostsAdvanceListEvent(eventId, pageNum);
    }

}
