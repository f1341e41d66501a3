/*
 * Builds an order-creation call. The constructor turns one goods id and quantity into a
 * single-item orderGoodses list and pairs it with an address and a delivery method in the Request.
 * Rest posts that body to mall/order/create and answers with an OrderBean. createPlaceOrder only
 * forwards to the public constructor, so both routes produce the same request.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.OrderBean;
import com.cynonex.o2o.resident.event.resident.bean.OrderGoodsBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.ResultResponse;

public class PlaceOrderEvent extends
        BaseEvent<PlaceOrderEvent.Request, PlaceOrderEvent.Response> {

    /**
     * Response是数据接口定义
     */
    public class Response extends ResultResponse<OrderBean> {

    }

    /**
     * Request用来定义请求的数据
     */
    public class Request {

        @SerializedName("addressId")
        private String addressId;

        @SerializedName("deliveryMethodsId")
        private int deliveryMethodsId;

        /**
         * Serialized under the key orderGoodses; the constructor always fills it with exactly one
         * element, though the setter accepts any list.
         */
        @SerializedName("orderGoodses")
        private List<OrderGoodsBean> orderGoodses ;

        public int getDeliveryMethodsId() {
            return deliveryMethodsId;
        }

        public void setDeliveryMethodsId(int deliveryMethodsId) {
            this.deliveryMethodsId = deliveryMethodsId;
        }

        public String getAddressId() {
            return addressId;
        }

        public void setAddressId(String addressId) {
            this.addressId = addressId;
        }

        public List<OrderGoodsBean> getOrderGoodses() {
            return orderGoodses;
        }

        public void setOrderGoodses(List<OrderGoodsBean> orderGoodses) {
            this.orderGoodses = orderGoodses;
        }
    }


    /**
     * Rest是响应的接口定义:
     */
    public interface Rest {
        @POST("mall/order/create")
        Action<Response> createRequest(@Body Request request);
    }

    /**
     * Forwards every argument unchanged; number is copied into the goods entry as given, with no
     * check for zero or negative values.
     */
    public static PlaceOrderEvent createPlaceOrder(
            long eventId, String addressId, String goodsId, int number, int deliveryMethodsId) {

        return new PlaceOrderEvent(eventId, addressId,  goodsId,  number,  deliveryMethodsId);
    }

    private PlaceOrderEvent(long eventId) {
        super(eventId);
    }

    /**
     * The Request is fully built before setRequest, so the event is handed a complete body.
     * Example: goodsId "g1" and number 2 give an orderGoodses list holding one OrderGoodsBean with
     * goodsId "g1" and number 2.
     */
    public PlaceOrderEvent(long eventId, String addressId, String goodsId, int number, int deliveryMethodsId) {
        super(eventId);
        Request request = new Request();
        request.setAddressId(addressId);

        List<OrderGoodsBean> orderGoodsList = new ArrayList<>();
        OrderGoodsBean orderGoods = new OrderGoodsBean();
        orderGoods.setGoodsId(goodsId);
        orderGoods.setNumber(number);
        orderGoodsList.add(orderGoods);

        request.setDeliveryMethodsId(deliveryMethodsId);
        request.setOrderGoodses(orderGoodsList);
        setRequest(request);
    }


}
