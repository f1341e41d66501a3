package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 小区: the community a house belongs to, with its code, area and the property office's complaint
 * and consultation phone numbers. A cached house rebuilds it from its own columns, so areaId is 0
 * for such a bean.
 */
public class CommunityBean {

    @SerializedName("id")
    private String id;

    @SerializedName("code")
    private String code;

    @SerializedName("name")
    private String name;

    @SerializedName("address")
    private String address;

    /**
     * The city the community lies in.
     */
    @SerializedName("areaId")
    private long areaId;

    @SerializedName("areaName")
    private String areaName;

    @SerializedName("complaintsTel")
    private String complaintsTel;

    @SerializedName("consultationTel")
    private String consultationTel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * address and areaName have setters but no getters; they are filled in when a cached house
     * rebuilds the bean.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns 0 for a bean rebuilt from the cache, since nothing sets areaId there and the field
     * is a primitive long.
     */
    public long getAreaId() {
        return areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getComplaintsTel() {
        return complaintsTel;
    }

    public void setComplaintsTel(String complaintsTel) {
        this.complaintsTel = complaintsTel;
    }

    public String getConsultationTel() {
        return consultationTel;
    }

    public void setConsultationTel(String consultationTel) {
        this.consultationTel = consultationTel;
    }
}
