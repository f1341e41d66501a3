package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 收货地址: one delivery address of the user. The add and edit requests extend it, so the same
 * fields are sent as the request body; a new address has no addressId yet.
 */
public class AddressBean implements Serializable {

    @SerializedName("addressId")
    private String addressId;

    @SerializedName("name")
    private String name;

    @SerializedName("phone")
    private String phone;

    @SerializedName("address")
    private String address;

    /**
     * True for the user's default address.
     */
    @SerializedName("def")
    private boolean def;

    public String getAddressId() {
        return addressId;
    }

    /**
     * Every field has a setter because the add and edit requests fill this bean before it is sent.
     */
    public void setAddressId(String addressId) {
        this.addressId = addressId;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isDef() {
        return def;
    }

    /**
     * Primitive, so an address sent without def reads as not the default.
     */
    public void setDef(boolean def) {
        this.def = def;
    }
}
