package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK: AMapLocationListener, which receives each location result,
 * successful or not (see AMapLocation.getErrorCode).
 */
public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
