/*
 * Maps a fee prepayment from JSON through Gson, covering community, construction, id, fee type,
 * prepay type and amount. It declares no accessors, so only reflection-based code such as Gson
 * reads or writes these fields.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeePrePayBean implements Serializable {

    @SerializedName("communityId")
    private String communityId;
    @SerializedName("constructionId")
    private String constructionId;
    @SerializedName("id")
    private String id;
    @SerializedName("feeType")
    private DictBean feeType;
    @SerializedName("prePayType")
    private DictBean prePayType;
    /**
     * A primitive float, so a missing amount key leaves it at 0.
     */
    @SerializedName("amount")
    private float amount;


}
