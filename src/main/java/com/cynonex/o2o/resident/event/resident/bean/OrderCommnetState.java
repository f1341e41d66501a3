package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Comment state of an order; id 1 means the order has been commented. (The class name keeps its
 * original spelling.)
 */
public class OrderCommnetState implements Serializable {

    @SerializedName("id")
    private int id;

    /**
     * Gson builds parsed instances without running this constructor. The id has no getter and is
     * read only through serialization.
     */
    public OrderCommnetState(int id) {
        this.id = id;
    }
}
