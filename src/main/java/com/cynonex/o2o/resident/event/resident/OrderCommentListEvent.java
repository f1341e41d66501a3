/*
 * Builds the request for one page of buyer comments on a goods item. create fixes the page size,
 * the constructor wraps goods id and paging into a Request, and Rest maps those values to query
 * parameters of a GET call whose answer is a paged list of OrderComment.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.OrderComment;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.DataResponse;
import unnamed.PageRequest;
import unnamed.PagedResult;

/**
 * 商品评价列表事件: one page of the comments buyers left on a goods item.
 */
public class OrderCommentListEvent extends BaseEvent<OrderCommentListEvent.Request, OrderCommentListEvent.Response> {

    private OrderCommentListEvent(long eventId, String goodsId, int curPage, int pageSize) {
        super(eventId);
        setRequest(new Request(goodsId, curPage, pageSize));
    }

    /**
     * Pages hold 50 comments.
     */
    public static OrderCommentListEvent create(long eventId, String goodsId, int curPage) {
        return new OrderCommentListEvent(eventId, goodsId, curPage, 50);
    }

    public interface Rest {
        /**
         * The call takes page, size and goodsId as separate arguments, not the Request, so a
         * caller must copy each value out of it in this order.
         */
        @GET("mall/evaluate/getList")
        Action<Response> createRequest(@Query("page") int curPage, @Query("size") int pageSize,
                                       @Query("goodsId") String goodsId);
    }

    /**
     * An inner, non-static class, so each Request needs an enclosing event; the private
     * constructor supplies one.
     */
    public class Request extends PageRequest {
        private String goodsId;

        public Request(String goodsId, int curPage, int pageSize) {
            super(curPage, pageSize);
            this.goodsId = goodsId;
        }

        public String getGoodsId() {
            return goodsId;
        }
    }

    public class Response extends DataResponse<PagedResult<OrderComment>> {

    }
}
