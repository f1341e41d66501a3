package com.amap.api.location;

import android.content.Context;

/**
 * Stand-in for the AMap location SDK: AMapLocationClient. It has no network and no location
 * server, so each startLocation reports, before it returns, one result with error code
 * ERROR_CODE_FAILURE_CONNECTION and no fix.
 */
public class AMapLocationClient {
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The option is ignored here, unlike AMap, which applies it.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        started = true;
        AMapLocation location = new AMapLocation("lbs");
        location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_CONNECTION);
        location.setErrorInfo("network error: the location server cannot be reached");
        listener.onLocationChanged(location);
    }

    public void stopLocation() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        started = false;
    }
}
