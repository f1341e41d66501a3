/*
 * Builds the JSON body for rating a mall order. Star score, text and images go into the
 * OrderComment fields that Request inherits. The order and its first goods are sent only as beans
 * built from their ids. The full order is kept on the Request as a transient field, so Gson leaves
 * it out while callers can still read it. An isImageUpload flag on the event starts false and is
 * not part of the body.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.GoodsBean;
import com.cynonex.o2o.resident.event.resident.bean.OrderBean;
import com.cynonex.o2o.resident.event.resident.bean.OrderComment;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.DataResponse;

public class SendOrderCommentEvent extends BaseEvent<SendOrderCommentEvent.Request, SendOrderCommentEvent.Response> {

    /**
     * Lives on the event, outside Request, so it is never serialised. It changes only through
     * setImageUpload.
     */
    private boolean isImageUpload = false;

    private SendOrderCommentEvent(long eventId, int star, String content, ArrayList<String> imgs, OrderBean orderInfo) {
        super(eventId);
        setRequest(new Request(star, content, imgs, orderInfo));
    }

    public boolean isImageUpload() {
        return isImageUpload;
    }

    public void setImageUpload(boolean imageUpload) {
        isImageUpload = imageUpload;
    }

    public static SendOrderCommentEvent createRequest(long eventId, int star, String content, ArrayList<String> imgs, OrderBean orderInfo) {
        return new SendOrderCommentEvent(eventId, star, content, imgs, orderInfo);
    }


    public interface Rest {

        @POST("mall/evaluate/create")
        Action<Response> createRequest(@Body Request request);

    }


    public class Request extends OrderComment {

        @SerializedName("order")
        private OrderBean order;

        @SerializedName("goods")
        private GoodsBean goods;

        private transient OrderBean mOrderInfo;

        public OrderBean getmOrderInfo() {
            return mOrderInfo;
        }

        public void setmOrderInfo(OrderBean mOrderInfo) {
            this.mOrderInfo = mOrderInfo;
        }

        /**
         * orderInfo must not be null, since it is read for both the order id and the goods list.
         */
        public Request(int star, String content, ArrayList<String> imgs, OrderBean orderInfo) {
            setScores(star);
            setContent(content);
            setImgs(imgs);
            setmOrderInfo(orderInfo);
            // Sends a new OrderBean built from the order id alone, not the full order.
            setOrder(new OrderBean(orderInfo.getOrderId()));
            //这里的goodsid可以从order当中获取
            String goodsId = orderInfo.getOrderGoodses() == null || orderInfo.getOrderGoodses().isEmpty() ? null : orderInfo.getOrderGoodses().get(0).getGoods().getGoodsId();
            // If the order has no goods list, or an empty one, goodsId is null and goods is never
            // set, so Gson leaves it out. With several goods, only the first one's id is sent.
            if (goodsId != null) {
                GoodsBean goodsBean = new GoodsBean(goodsId);
                setGoods(goodsBean);
            }
        }


        public OrderBean getOrder() {
            return order;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public void setGoods(GoodsBean goods) {
            this.goods = goods;
        }
    }

    public class Response extends DataResponse<OrderComment> {

    }
}
