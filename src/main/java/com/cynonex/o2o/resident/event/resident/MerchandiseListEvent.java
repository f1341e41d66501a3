/*
 * Pages through goods for sale: createListEvent fixes the page size at 50 and tags the event with
 * FLAG_LIST. The Request keeps the page, the size and the recommend filter, and Rest sends them as
 * query parameters. The community code is not stored here; it is passed in as an argument when the
 * Rest call is made. getFlag exposes the tag the event was built with.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.GoodsBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.PageRequest;
import unnamed.PagedResult;
import unnamed.ResultResponse;

/**
 * 商品列表事件: the goods sold in the last visited community, one page at a time.
 */
public class MerchandiseListEvent extends BaseEvent<MerchandiseListEvent.Request, MerchandiseListEvent.Response> {

    /**
     * A paged list.
     */
    private static final int FLAG_LIST = 1;

    /**
     * Set once in the constructor; FLAG_LIST is the only value the factory here passes.
     */
    private int flag;

    private MerchandiseListEvent(long eventId, int flag, int curPage, int pageSize, Boolean goodsCommend) {
        super(eventId);
        this.flag = flag;
        setRequest(new Request(curPage, pageSize, goodsCommend));
    }

    /**
     * Pages hold 50 goods.
     *
     * @param goodsCommend true for recommended goods only; null for all
     */
    public static MerchandiseListEvent createListEvent(long eventId, int curPage, Boolean goodsCommend) {
        return new MerchandiseListEvent(eventId, FLAG_LIST, curPage, 50, goodsCommend);
    }

    public int getFlag() {
        return flag;
    }

    public interface Rest {
        @GET("mall/goods/getList")
        Action<Response> createRequest(@Query("page") int pageNum, @Query("size") int pageSize,
                                       @Query("communityCode") String communityCode,
                                       @Query("goodsCommend") Boolean goodsCommend);

        /**
         * Same endpoint with no page or size parameters, so nothing from the Request's paging
         * reaches this call.
         */
        @GET("mall/goods/getList")
        Action<Response> createReCommendRequest(@Query("communityCode") String communityCode,
                                                @Query("goodsCommend") Boolean goodsCommend);
    }

    public class Request extends PageRequest {
        private Boolean goodsCommend;

        public Request(int curPage, int pageSize, Boolean goodsCommend) {
            super(curPage, pageSize);
            this.goodsCommend = goodsCommend;
        }

        public Boolean getGoodsCommend() {
            return goodsCommend;
        }
    }

    public class Response extends ResultResponse<PagedResult<GoodsBean>> {

    }
}
