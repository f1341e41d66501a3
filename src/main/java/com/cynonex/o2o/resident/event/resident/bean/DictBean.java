package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One server dictionary entry, an int id with its display name. The beans here use it for types,
 * states and reasons; the app also builds entries itself from cached ids and names.
 */
public class DictBean implements Serializable {

    /**
     * There is no no-argument constructor, so Gson creates instances without running any
     * constructor.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    /**
     * Takes an int, so a boxed id from a database row is unboxed here and must not be null.
     */
    public DictBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Reads 0 when the JSON has no id.
     */
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
