package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for the AMap location SDK: AMapLocation, a location result, i.e. an android Location
 * (latitude, longitude, time) plus the address parts and an error code (0 means a fix), filled in
 * by the location client through its setters.
 */
public class AMapLocation extends Location {
    /**
     * The request to the location server failed (no network).
     */
    public static final int ERROR_CODE_FAILURE_CONNECTION = 4;

    private int errorCode;
    private String errorInfo;
    private String address;
    private String province;
    private String city;
    private String district;
    private String street;
    private String streetNum;

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }
}
