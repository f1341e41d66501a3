/*
 * Maps one device entry from JSON through Gson: its id, VoIP user name, display name, area,
 * community, online flag, thumbnail URL and device code. Each @SerializedName value sets the JSON
 * key, so a Java field can be renamed without changing the wire format. The class implements
 * Serializable, so an instance can be serialized as a whole.
 */
package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceBean implements Serializable {

    /**
     * A primitive long, so when the id key is absent the field keeps its default of 0 rather than
     * becoming null.
     */
    @SerializedName("id")
    private long id;
    @SerializedName("voipUserName")
    private String voipUserName;
    @SerializedName("deviceName")
    private String deviceName;
    /**
     * The JSON key is deviceArea while the field is deviceAddress, so renaming the field is
     * harmless but changing the annotation breaks parsing.
     */
    @SerializedName("deviceArea")
    private String deviceAddress;
    @SerializedName("communityId")
    private String communityId;
    /**
     * Read from the key online; as a primitive boolean it stays false when the key is missing, so
     * absence and offline look the same.
     */
    @SerializedName("online")
    private boolean isOnline;
    @SerializedName("thumbUrl")
    private String thumbUrl;
    @SerializedName("deviceCode")
    private String deviceCode;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getVoipUserName() {
        return voipUserName;
    }

    public void setVoipUserName(String voipUserName) {
        this.voipUserName = voipUserName;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
