/*
 * Pages through the comments on one photo wall sticker, 50 per page. The factory fixes the size
 * and passes the sticker id, size and index to a Request. The caller reads its fields when
 * invoking the Rest GET with stickerId, size and page queries. createResponse builds a paged
 * Response locally from a list and paging numbers.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.PhotoCommentBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.PagedRequest;
import unnamed.PagedResult;
import unnamed.ResultResponse;

public class PhotoSquareCommentsListEvent extends BaseEvent<PhotoSquareCommentsListEvent
        .Request, PhotoSquareCommentsListEvent.Response> {
    public static PhotoSquareCommentsListEvent create(long eventId, String mStickerId, int index) {
        // Watch the argument order. The private constructor and Request take size before index,
        // but PagedRequest receives (index, size). Swapping them would send 50 as the page number.
        return new PhotoSquareCommentsListEvent(eventId, mStickerId, 50, index);
    }

    private PhotoSquareCommentsListEvent(long eventId, String mStickerId, int size, int index) {
        super(eventId);
        Request request = new Request(mStickerId, size, index);
        setRequest(request);
    }

    /**
     * Same wrapping as in the other list events: the list and paging numbers go into a PagedResult
     * inside a new Response, which the inherited setResponse then receives.
     */
    public void createResponse(List<PhotoCommentBean> result, int index, int size, int
            totalNum) {
        Response response = new Response();

        PagedResult<PhotoCommentBean> infoBaseListResponse = new PagedResult<>(result, index,
                size, totalNum);
        response.setResult(infoBaseListResponse);

        setResponse(response);
    }


    public interface Rest {
        @GET("show/comment/getList")
        Action<Response> createRequest(@Query("stickerId") String stickerId, @Query("size") int
                size, @Query("page") int page);
    }


    public class Response extends ResultResponse<PagedResult<PhotoCommentBean>> {

    }

    public class Request extends PagedRequest {

        /**
         * Not sent as a body. The Rest method takes it as the stickerId query.
         */
        private String mStickerId;

        public Request(String mStickerId, int size, int index) {
            super(index, size);
            this.mStickerId = mStickerId;
        }

        public String getStickerId() {
            return mStickerId;
        }
    }
}
