package com.cynonex.o2o.resident.event.resident.bean;

import com.google.gson.annotations.SerializedName;

/**
 * VoIP account of the user for door-device calls: the SIP user name and password, and the domain
 * and port of the SIP server to register with.
 */
public class ViopBean {

    @SerializedName("userName")
    private String userName;

    @SerializedName("password")
    private String password;

    @SerializedName("domain")
    private String domain;

    /**
     * A primitive int, so a missing port in the JSON reads as 0. There is no setter to change it
     * later.
     */
    @SerializedName("port")
    private int port;

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getDomain() {
        return domain;
    }

    public int getPort() {
        return port;
    }
}
