package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 物业评价: one evaluation the resident gave, either of the property service (star rating and
 * comment) or of one staff member (thumb up or down and comment). Serializable so the edit screen
 * can receive it in an Intent.
 */
public class EstateEvaluationBean implements Serializable {

    /**
     * Star rating of the property service, used as the rating bar's progress.
     */
    @SerializedName("star")
    private int star;

    @SerializedName("comment")
    private String comment;

    /**
     * For a staff evaluation: true for a thumb up, false for a thumb down.
     */
    @SerializedName("praised")
    private boolean praised;

    /**
     * The staff member a staff evaluation is about, with updated thumb counts.
     */
    @SerializedName("employee")
    private EmployeeBean employee;

    /**
     * Reads 0 when the JSON has no star, as for a staff evaluation.
     */
    public int getStar() {
        return star;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Also false when the key is missing, so a service evaluation reads as a thumb down; check
     * getEmployee first.
     */
    public boolean isPraised() {
        return praised;
    }

    /**
     * Null for a service evaluation.
     */
    public EmployeeBean getEmployee() {
        return employee;
    }
}
