/*
 * Serializable, Gson-mapped core of a repair request. It holds the address, serial number,
 * description, pictures, type, current flow step, requester uid, name and phone, timestamps and
 * id. Several Java names differ from their JSON keys (address, createInfo, createPics, curFlow,
 * id), so the annotations carry the mapping. The two Integer setters ignore null, and identity
 * comes from repairId only.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Equality rests on repairId alone, and two bases with null ids are equal.
 */
public class RepairBase implements Serializable {

    @SerializedName("address")
    private String repairAddr;
    @SerializedName("sn")
    private String sn;
    @SerializedName("createInfo")
    private String repairDetail;
    @SerializedName("createPics")
    private ArrayList<String> repairPics;
    @SerializedName("type")
    private DictBean repairType;
    /**
     * The current flow step is read from curFlow as a plain int and is 0 when the key is absent.
     */
    @SerializedName("curFlow")
    private int repairState;
    @SerializedName("uid")
    private int uid;
    @SerializedName("name")
    private String name;
    @SerializedName("phone")
    private String phone;
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("updateTime")
    private String updateTime;
    @SerializedName("id")
    private String repairId;

    public String getRepairId() {
        return repairId;
    }

    public void setRepairId(String repairId) {
        this.repairId = repairId;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * A null argument is ignored rather than unboxed, which avoids a NullPointerException. The
     * previous value stays; for example, setUid(7) followed by setUid(null) leaves 7, and a new
     * instance keeps 0.
     */
    public void setUid(Integer uid) {
        if (uid != null) {
            this.uid = uid;
        }
    }

    public int getUid() {
        return this.uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getRepairAddr() {
        return repairAddr;
    }

    public void setRepairAddr(String repairAddr) {
        this.repairAddr = repairAddr;
    }

    public DictBean getRepairType() {
        return repairType;
    }

    public void setRepairType(DictBean repairType) {
        this.repairType = repairType;
    }

    public String getRepairDetail() {
        return repairDetail;
    }

    public void setRepairDetail(String repairDetail) {
        this.repairDetail = repairDetail;
    }

    /**
     * Returns the stored list itself, so additions made by a caller show up in this bean.
     */
    public ArrayList<String> getRepairPics() {
        return repairPics;
    }

    public void setRepairPics(ArrayList<String> repairPics) {
        this.repairPics = repairPics;
    }

    public int getRepairState() {
        return repairState;
    }

    /**
     * Uses the same null handling as setUid: setRepairState(null) keeps whatever state was set
     * before.
     */
    public void setRepairState(Integer repairState) {
        if (repairState != null) {
            this.repairState = repairState;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RepairBase that = (RepairBase) o;

        // State, address and pictures play no part here. A stale copy and a refreshed copy of the
        // same request, both with repairId "r1", compare equal, and RepairBean equality rests on
        // this result.
        return repairId != null ? repairId.equals(that.repairId) : that.repairId == null;

    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which stays consistent with equals treating two null ids as
        // equal.
        return repairId != null ? repairId.hashCode() : 0;
    }


}
