/*
 * Requests one page of property bills filtered by settlement state. createSettlementListEvent and
 * createUnbalancedListEvent both go through createListByStateEvent, which builds a Request with a
 * fixed page size of 50 and then sets the state. Rest sends a GET to estateFee/bill/getUserList
 * with settlementStatusId, page and size as query parameters and returns a paged list of
 * PropertyCostsBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsBean;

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

public class PropertyCostsListEvent extends
        BaseEvent<PropertyCostsListEvent.Request, PropertyCostsListEvent.Response> {

    /**
     * Response是list数据接口定义
     */
    public class Response extends ResultResponse<PagedResult<PropertyCostsBean>> {
    }

    /**
     * Request用来定义请求的数据
     */
    public class Request extends PageRequest {
        /**
         * Defaults to 0, the value createUnbalancedListEvent passes, so a Request made with the
         * two-argument constructor already asks for that state.
         */
        private int settlementStatus = 0;

        public Request(int pageNum, int pageSize) {
            super(pageNum, pageSize);
        }

        public Request(int settlementStatus, int pageNum, int pageSize) {
            super(pageNum, pageSize);
            this.settlementStatus = settlementStatus;
        }

        public int getSettlementStatus() {
            return settlementStatus;
        }

        public void setSettlementStatus(int settlementStatus) {
            this.settlementStatus = settlementStatus;
        }
    }

    /**
     * Rest是响应的接口定义:
     */
    public interface Rest {

        @GET("estateFee/bill/getUserList")
        Action<Response> createListRequest(@Query("settlementStatusId") int settlementStatusId,
                @Query("page") int pageNum, @Query("size") int pageSize);
    }

    private PropertyCostsListEvent(long eventId, int pageNum, int pageSize) {
        super(eventId);
        setRequest(new Request(pageNum, pageSize));
    }

    public static PropertyCostsListEvent createSettlementListEvent(long eventId, int pageNum) {
        return createListByStateEvent(eventId, pageNum, 1);
    }

    public static PropertyCostsListEvent createUnbalancedListEvent(long eventId, int pageNum) {
        return createListByStateEvent(eventId, pageNum, 0);
    }

    /**
     * Order matters: the constructor creates the Request first, and only then can request() return
     * it so the state can be set. Example: createSettlementListEvent(7, 2) yields page 2, size 50
     * and settlementStatus 1.
     */
    private static PropertyCostsListEvent createListByStateEvent(long eventId, int pageNum,
            int state) {
        PropertyCostsListEvent event = new PropertyCostsListEvent(eventId, pageNum, 50);
        event.request().setSettlementStatus(state);
        return event;
    }

}
