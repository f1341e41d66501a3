package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.WaveBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.PageRequest;
import unnamed.PagedResult;
import unnamed.ResultResponse;

/**
 * 访客邀请列表事件: one page of the current house's invitation waves.
 */
public class InvitationListEvent extends BaseEvent<InvitationListEvent.Request, InvitationListEvent.Response> {

    private InvitationListEvent(long eventId, int curPage, int pageSize) {
        super(eventId);
        setRequest(new Request(curPage, pageSize));
    }

    /**
     * Pages hold 50 waves; page 0 reloads the list from the start.
     */
    public static InvitationListEvent createEvent(long eventId, int curPage) {
        // 50 is stored in the request, and createResponse reads it back. A page built from cache
        // therefore reports the same size as one fetched from the server.
        return new InvitationListEvent(eventId, curPage, 50);
    }

    /**
     * Builds a page from cached waves, using the request's page and page size, and registers it as
     * the response.
     */
    public void createResponse(List<WaveBean> datas, int totalSize) {
        Response response = new Response();
        // Page number and size come from this event's own request, not from datas. totalSize is
        // passed through unchanged and need not equal datas.size().
        response.setResult(new PagedResult<WaveBean>(datas, request().getCurPage(),
                request().getPageSize(), totalSize));
        setResponse(response);
    }

    public interface Rest {
        /**
         * The parameter order is size then page. This is the reverse of the Request constructor,
         * so a caller reading from the request must swap them.
         */
        @GET("device/invitation/getList")
        Action<Response> createRequest(@Query("size") int pageSize, @Query("page") int curPage);
    }

    public class Request extends PageRequest {
        public Request(int curPage, int pageSize) {
            super(curPage, pageSize);
        }
    }

    public class Response extends ResultResponse<PagedResult<WaveBean>> {

    }
}
