/*
 * Pages through family photo wall posts, 50 per page, with a GET that takes page and size queries.
 * The factory builds a PagedRequest from the page index. createResponse lets a caller build a
 * Response locally from a list and paging numbers and attach it to the event.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.PhotoFamilyBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.PagedRequest;
import unnamed.PagedResult;
import unnamed.ResultResponse;

public class PhotoFamilyListEvent extends BaseEvent<PhotoFamilyListEvent.Request, PhotoFamilyListEvent.Response> {
    public static PhotoFamilyListEvent create(long eventId, int index) {
        return new PhotoFamilyListEvent(eventId, index);
    }

    /**
     * Wraps the list, index, size and total count in a PagedResult. It places that in a new
     * Response and hands it to the inherited setResponse. The index and size are taken as given,
     * so they need not match the request's.
     */
    public void createResponse(List<PhotoFamilyBean> result, int index, int size, int
                                       totalNum) {
        Response response = new Response();

        PagedResult<PhotoFamilyBean> infoBaseListResponse = new PagedResult<>(result, index,
                size, totalNum);
        response.setResult(infoBaseListResponse);

        setResponse(response);
    }


    private PhotoFamilyListEvent(long eventId, int index) {
        super(eventId);
        // The page size is fixed at 50, and index is passed as the page number.
        Request request = new Request(index, 50);

        setRequest(request);
    }


    public interface Rest {
        @GET("show/photowall/getFamily")
        Action<Response> createRequest(@Query("page") int page, @Query("size") int size);
    }


    public class Response extends ResultResponse<PagedResult<PhotoFamilyBean>> {

    }

    public class Request extends PagedRequest {

        public Request(int index, int size) {
            super(index, size);
        }
    }
}
