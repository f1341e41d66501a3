package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One goods line of an order. A place-order request fills only goodsId and number; an order from
 * the server also carries the goods itself.
 */
public class OrderGoodsBean implements Serializable {

    @SerializedName("goodsId")
    private String goodsId;

    @SerializedName("number")
    private int number;

    /**
     * Null in a place-order request. By default Gson omits null fields when writing, so such a
     * request sends only goodsId and number.
     */
    @SerializedName("goods")
    private GoodsBean goods;

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public GoodsBean getGoods() {
        return goods;
    }
}
