package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

/**
 * 报修类型: one repair type the resident can pick when reporting a fault, with its id and display
 * name.
 */
public class RepairTypeBean {

    /**
     * The id is an int here, not a string as in most other beans.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
