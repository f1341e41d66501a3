/*
 * Fetches one goods item by id: the factory wraps the id in a Request, and Rest posts it as a JSON
 * body to the detail endpoint. The answer comes back as a ResultResponse typed to GoodsBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.GoodsBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.ResultResponse;

/**
 * 商品详情事件: the full details of one goods item.
 */
public class MerchandiseDetialEvent extends BaseEvent<MerchandiseDetialEvent.Request, MerchandiseDetialEvent.Response> {

    private MerchandiseDetialEvent(long eventId, String goodsId) {
        super(eventId);
        setRequest(new Request(goodsId));
    }

    public static MerchandiseDetialEvent createEvent(long eventId, String goodsId) {
        return new MerchandiseDetialEvent(eventId, goodsId);
    }

    public interface Rest {
        @POST("mall/goods/getDetail")
        Action<Response> createRequest(@Body Request request);
    }

    public class Request {
        /**
         * Gson writes this under the key "goodsId", whatever the field is called.
         */
        @SerializedName("goodsId")
        private String goodsId;

        public Request(String goodsId) {
            this.goodsId = goodsId;
        }
    }

    public class Response extends ResultResponse<GoodsBean> {

    }
}
