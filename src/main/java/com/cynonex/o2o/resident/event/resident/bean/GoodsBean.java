/*
 * Maps one product from JSON through Gson, including its price figures, stock, sales count,
 * images, slogan, owning StoreBean and delivery types given as DictBean entries. Identity rests
 * only on goodsId, because equals and hashCode both look at that field alone. This lets a bean
 * built from just an id match any fully loaded bean with the same id in lists and hash-based
 * collections.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * ODQF商品实体类
 */
public class GoodsBean implements Serializable {

    @SerializedName("goodsId")
    private String goodsId;
    @SerializedName("goodsSerial")
    private String goodsSerial;
    @SerializedName("goodsName")
    private String goodsName;
    @SerializedName("goodsTypeId")
    private int goodsTypeId;
    @SerializedName("goodsType")
    private String goodsType;
    @SerializedName("goodsPrice")
    private float goodsPrice;
    /**
     * The JSON key goodsManuPrice fills the field goodsMarketPrice, so the two names differ on
     * purpose.
     */
    @SerializedName("goodsManuPrice")
    private float goodsMarketPrice;
    @SerializedName("goodsStorage")
    private int goodsStorage;
    /**
     * Filled from the JSON key goodsBody, so the wire name and the field name differ.
     */
    @SerializedName("goodsBody")
    private String goodsDetial;
    /**
     * The initializer applies because the class has a no-arg constructor, so a response without
     * goodsSaleNum leaves the count at 0.
     */
    @SerializedName("goodsSaleNum")
    private int saleCount = 0;
    @SerializedName("store")
    private StoreBean store;
    private ArrayList<DictBean> deliveryTypes;
    @SerializedName("goodsImages")
    private ArrayList<String> goodsImages;

    @SerializedName("goodsSlogan")
    private String goodsSlogan;

    public GoodsBean() {
    }

    /**
     * Sets only the id, which is enough for equality; for example, list.contains(new
     * GoodsBean("42")) matches any bean whose goodsId is "42".
     */
    public GoodsBean(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsSerial() {
        return goodsSerial;
    }

    public void setGoodsSerial(String goodsSerial) {
        this.goodsSerial = goodsSerial;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getGoodsTypeId() {
        return goodsTypeId;
    }

    public void setGoodsTypeId(int goodsTypeId) {
        this.goodsTypeId = goodsTypeId;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public float getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(float goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public float getGoodsMarketPrice() {
        return goodsMarketPrice;
    }

    public void setGoodsMarketPrice(float goodsMarketPrice) {
        this.goodsMarketPrice = goodsMarketPrice;
    }

    public int getGoodsStorage() {
        return goodsStorage;
    }

    public void setGoodsStorage(int goodsStorage) {
        this.goodsStorage = goodsStorage;
    }

    public String getGoodsDetial() {
        return goodsDetial;
    }

    public void setGoodsDetial(String goodsDetial) {
        this.goodsDetial = goodsDetial;
    }

    public StoreBean getStore() {
        return store;
    }

    public void setStore(StoreBean store) {
        this.store = store;
    }


    /**
     * Returns the stored list itself, so a caller that adds to it changes this bean.
     */
    public ArrayList<DictBean> getDeliveryTypes() {
        return deliveryTypes;
    }

    public ArrayList<String> getGoodsImages() {
        return goodsImages;
    }

    public void setGoodsImages(ArrayList<String> goodsImages) {
        this.goodsImages = goodsImages;
    }

    public String getGoodsSlogan() {
        return goodsSlogan;
    }

    public void setGoodsSlogan(String goodsSlogan) {
        this.goodsSlogan = goodsSlogan;
    }

    public void setDeliveryTypes(ArrayList<DictBean> deliveryTypes) {
        this.deliveryTypes = deliveryTypes;
    }

    public int getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(int saleCount) {
        this.saleCount = saleCount;
    }


    /**
     * Two beans are equal when they have the same runtime class and the same goodsId; price, stock
     * and every other field are ignored. For example, two beans with id "7" and prices 9.9 and 12
     * are equal. The getClass check means a subclass instance never equals a GoodsBean.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GoodsBean goodsBean = (GoodsBean) o;

        return goodsId.equals(goodsBean.goodsId);

    }

    /**
     * Hashes only goodsId, matching equals, and a null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return goodsId != null ? goodsId.hashCode() : 0;
    }


}
