/*
 * Serializable, Gson-mapped store profile with an id, name, address, avatar, phone and working
 * hours. Each value is kept as the raw string from the JSON, and nothing here validates or formats
 * it.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StoreBean  implements Serializable {

    @SerializedName("storeId")
    private String storeId;

    @SerializedName("storeName")
    private String storeName;

    @SerializedName("storeAddress")
    private String storeAddress;
    
    @SerializedName("storeAvatar")
    private String storeAvatar;
    
    @SerializedName("storePhone")
    private String storePhone;
    
    /**
     * Working hours arrive as one free-form string under the key storeWorkingtime. Renaming the
     * field keeps the mapping, but changing the annotation string breaks it.
     */
    @SerializedName("storeWorkingtime")
    private String storeWorkingtime;

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getStoreAddress() {
		return storeAddress;
	}

	public void setStoreAddress(String storeAddress) {
		this.storeAddress = storeAddress;
	}

	public String getStoreAvatar() {
		return storeAvatar;
	}

	public void setStoreAvatar(String storeAvatar) {
		this.storeAvatar = storeAvatar;
	}

	public String getStorePhone() {
		return storePhone;
	}

	public void setStorePhone(String storePhone) {
		this.storePhone = storePhone;
	}

	public String getStoreWorkingtime() {
		return storeWorkingtime;
	}

	public void setStoreWorkingtime(String storeWorkingtime) {
		this.storeWorkingtime = storeWorkingtime;
	}
    
    
}
