/*
 * Pages through public photo wall square posts, 50 per page, with a GET that takes size and page
 * queries. The factory builds a PagedRequest. createResponse assembles a paged Response locally
 * from a list plus index, size and total count.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.PhotoSquareBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.PagedRequest;
import unnamed.PagedResult;
import unnamed.ResultResponse;

public class PhotoSquareListEvent extends BaseEvent<PhotoSquareListEvent.Request, PhotoSquareListEvent
        .Response> {
    public static PhotoSquareListEvent create(long eventId, int index) {
        // The private constructor takes size before index, and Request swaps them back for
        // PagedRequest(index, size). For index 2 this gives page 2 with size 50.
        return new PhotoSquareListEvent(eventId, 50, index);
    }

    private PhotoSquareListEvent(long eventId, int size, int index) {
        super(eventId);
        Request request = new Request(size, index);

        setRequest(request);
    }

    /**
     * Wraps the list and paging numbers in a PagedResult inside a new Response and passes it to
     * the inherited setResponse. The numbers are used as given.
     */
    public void createResponse(List<PhotoSquareBean> result, int index, int size, int
            totalNum) {
        PhotoSquareListEvent.Response response = new PhotoSquareListEvent.Response();

        PagedResult<PhotoSquareBean> infoBaseListResponse = new PagedResult<>(result, index,
                size, totalNum);
        response.setResult(infoBaseListResponse);

        setResponse(response);
    }


    public interface Rest {

        /**
         * Takes size before page here, the same order as the Request constructor.
         */
        @GET("show/photowall/getSquare")
        Action<Response> createRequest(@Query("size") int size, @Query("page") int page);
    }


    public class Response extends ResultResponse<PagedResult<PhotoSquareBean>> {

    }

    public class Request extends PagedRequest {
        public Request(int size, int index) {
            super(index, size);
        }
    }
}
