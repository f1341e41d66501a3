/*
 * Builds paged queries for a resident's repair orders, filtered by order state codes, and lets
 * local code wrap a list of RepairBean into a paged response. The two public factories fix the
 * page size at 50 and fromServer at true. Finished lists ask for state 2, untreated lists for
 * states 0 and 1. Request adds the state code array to the shared page request; callers pass that
 * array to the GET endpoint's orderStates parameter.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.RepairBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.DataResponse;
import unnamed.PagedEvent;
import unnamed.PagedResult;

public class RepairListEvent
        extends BaseEvent<RepairListEvent.Request, RepairListEvent.Response> {

    /**
     * For example, curPage 3 gives a request with size 50, page 3 and flow [2].
     */
    public static RepairListEvent createFinishListEvent(long eventId, int curPage) {
        return create(eventId, curPage, true, 2);
    }

    /**
     * Two states together. Retrofit sends them as orderStates=0&orderStates=1.
     */
    public static RepairListEvent createUntreatedListEvent(long eventId, int curPage) {
        return create(eventId, curPage, true, 0, 1);
    }

    /**
     * The varargs flow collects the state codes into an Integer array, which is stored unchanged
     * on the Request.
     */
    private static RepairListEvent create(long eventId, int curPage, boolean fromServer,
                                          Integer... flow) {
        return new RepairListEvent(eventId, 50, curPage, fromServer, flow);
    }

    /**
     * Page number and size are read back from the request, so the result reports the page that was
     * asked for. totalSize is passed through as the caller gives it.
     */
    public void createResponse(List<RepairBean> datas, int totalSize) {
        Response response = new Response();
        PagedResult<RepairBean> pagedResult = new PagedResult(datas,
                request().getCurPage(),
                request().getPageSize(), totalSize);
        response.setResult(pagedResult);
        setResponse(response);
    }

    private RepairListEvent(long eventId, int pageSize, int curPage, boolean fromServer,
                            Integer... flow) {
        super(eventId);
        setRequest(new Request(pageSize, curPage, flow, fromServer));
    }

    /**
     * Carries startTime and endTime into the request together with the states and fromServer.
     */
    private RepairListEvent(long eventId, Integer[] flow, int pageSize, int curPage,
                            long startTime, long endTime, boolean fromServer) {
        super(eventId);
        setRequest(new Request(pageSize, curPage, flow, startTime, endTime, fromServer));
    }

    public interface RepairListRest {

        /**
         * Retrofit adds one orderStates query parameter for each array element and skips null
         * elements.
         */
        @GET("estate/repair/getUserList")
        Action<Response> createRequest(@Query("size") int pageSize, @Query("page") int curPage,
                                       @Query("orderStates") Integer... flow);

        /**
         * Filters by time range instead of state. This overload takes no orderStates parameter.
         */
        @GET("estate/repair/getUserList")
        Action<Response> createRequest(@Query("size") int pageSize, @Query("page") int curPage,
                                       @Query("startTime") long startTime,
                                       @Query("endTime") long endTime);
    }

    public class Response extends DataResponse<PagedResult<RepairBean>> {

    }

    /**
     * Page size, page number, time range and fromServer are handled by the PageRequest
     * constructors. This class adds only the state filter.
     */
    public class Request extends PagedEvent.PageRequest {

        //订单状态
        private Integer[] curFlow;

        public Request(int pageSize, int curPage, Integer[] flow) {
            super(pageSize, curPage);
            setCurFlow(flow);
        }

        public Request(int pageSize, int curPage, Integer[] flow, long startTime, long endTime) {
            super(pageSize, curPage, startTime, endTime);
            setCurFlow(flow);
        }

        public Request(int pageSize, int curPage, Integer[] flow, boolean fromServer) {
            super(pageSize, curPage, fromServer);
            setCurFlow(flow);
        }

        public Request(int pageSize, int curPage, Integer[] flow, long startTime, long endTime,
                       boolean fromServer) {
            super(pageSize, curPage, startTime, endTime, fromServer);
            setCurFlow(flow);
        }

        public Integer[] getCurFlow() {
            return curFlow;
        }

        public void setCurFlow(Integer[] curFlow) {
            this.curFlow = curFlow;
        }
    }
}
