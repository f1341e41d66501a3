/*
 * Requests one page of the notice list. The factory stores the page number and the page size in a
 * Request based on PageRequest. The Rest interface sends the community id, the page and the size
 * as query parameters to bulletin/message/getList and returns a paged list of BulletinBean.
 * createResponse builds a finished Response from a list and its paging figures and passes it to
 * setResponse.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.BulletinBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.PageRequest;
import unnamed.PagedResult;
import unnamed.ResultResponse;

/**
 * 通知列表事件
 */
public class BulletinListEvent extends BaseEvent<BulletinListEvent.Request, BulletinListEvent.Response> {


    private BulletinListEvent(long eventId, int curPage, int pageCount) {
        super(eventId);
        Request request = new Request(curPage, pageCount);
        setRequest(request);
    }

    public static BulletinListEvent createRequst(long eventId, int curPage, int pageCount) {

        return new BulletinListEvent(eventId, curPage, pageCount);

    }

    public void createResponse(List<BulletinBean> bulletinBeans, int curPage, int pageCount, int totleCount) {

        Response response = new Response();
        // The arguments go to PagedResult in this order: the list, the current page, the page size
        // and the total count.
        PagedResult<BulletinBean> listResponse = new PagedResult<BulletinBean>(bulletinBeans, curPage, pageCount, totleCount);
        response.setResult(listResponse);
        setResponse(response);
    }

    /**
     * 通知列表接口
     */
    public interface Rest {
        @GET("bulletin/message/getList")
        Action<Response> createRequest(@Query("communityId") String communityId, @Query("page") int page, @Query("size") int size);

    }


    public class Request extends PageRequest {

        public Request(int curPage, int pageCount) {
            super(curPage, pageCount);
        }

    }

    /**
     * 通知列表返回结果
     */
    public class Response extends ResultResponse<PagedResult<BulletinBean>> {

    }

}
