/*
 * Obtains one device location through LocationManager and returns it on the event.
 * processGetLocation registers a callback. On success the callback copies the AMapLocation fields
 * into a LocationInfo, wraps it in a response with ret 0, sets it on the event and calls
 * responseSuccess. On failure the location error code and message go straight to responseError.
 * Nothing is held in fields, and abort is empty, so abort does not stop a location request that
 * has started.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.amap.api.location.AMapLocation;
import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.LocationEvent;

import unnamed.BaseEvent;
import unnamed.LocationManager;
import unnamed.Logger;

public class LocationBusiness extends BaseBusiness {
    /**
     * 构造函数
     *
     * @param baseEvent 事件
     */
    public LocationBusiness(BaseEvent baseEvent) {
        super(baseEvent);
    }

    @Override
    protected void process() {
        // Other event classes are ignored, so no location request starts.
        if (getEvent() instanceof LocationEvent) {
            processGetLocation((LocationEvent) getEvent());
        }
    }

    @Override
    public void abort() {

    }

    private void processGetLocation(final LocationEvent event) {
        LocationManager.LocationCallback callback = new LocationManager.LocationCallback() {
            @Override
            public void onLocationSuccess(AMapLocation aMapLocation) {
                // Only address parts, coordinates and the fix time are copied; other AMapLocation
                // data is dropped.
                LocationEvent.LocationInfo locationInfo = new LocationEvent.LocationInfo();

                locationInfo.setAddress(aMapLocation.getAddress());
                locationInfo.setCity(aMapLocation.getCity());
                locationInfo.setDistrict(aMapLocation.getDistrict());
                locationInfo.setLatitude(aMapLocation.getLatitude());
                locationInfo.setLongitude(aMapLocation.getLongitude());
                locationInfo.setLocationTime(aMapLocation.getTime());
                locationInfo.setProvince(aMapLocation.getProvince());
                locationInfo.setStreet(aMapLocation.getStreet());
                locationInfo.setStreetNum(aMapLocation.getStreetNum());

                Logger.debug("locaitonInfo:" + locationInfo.toString());

                LocationEvent.Response response = event.createResonse();
                response.setRet(0);
                response.setResult(locationInfo);

                // The response is set before responseSuccess, so the event already carries the
                // result when success is reported.
                event.setResponse(response);

                responseSuccess();
            }

            @Override
            public void onLocationError(int errorCode, String errorMessage) {
                responseError(errorCode, errorMessage);
            }
        };

        LocationManager.getInstance().startLocation(callback);
    }
}
