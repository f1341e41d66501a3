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

    @SerializedName("goods")
    private GoodsBean goods;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public GoodsBean getGoods() {
        return goods;
    }

    public void setGoods(GoodsBean goods) {
        this.goods = goods;
    }
}
