/*
 * Carries a location lookup through the event without any Rest interface, and the factory sets no
 * request. Whoever serves the event calls createResonse and fills the returned Response with a
 * LocationInfo. LocationInfo holds the reported address parts, the coordinates and a time. Only
 * address has a getter; every other field is set through a setter and read back only by toString.
 */
package com.cynonex.o2o.resident.event.resident;

import java.io.Serializable;

import unnamed.BaseEvent;
import unnamed.BaseResponse;

/**
 * 定位事件: asks the location service for the current position; nothing is sent to the server.
 */
public class LocationEvent extends BaseEvent<LocationEvent.Request, LocationEvent.Response> {

    private LocationEvent(long eventId) {
        super(eventId);
    }

    public static LocationEvent create(long eventId) {
        return new LocationEvent(eventId);
    }

    /**
     * Builds a new empty response and registers it on the event.
     */
    public Response createResonse() {
        Response response = new Response();
        // Registering the response before returning it lets the caller fill the same object
        // afterwards without a second setResponse call.
        setResponse(response);
        return response;
    }

    public class Request {

    }

    public class Response extends BaseResponse<LocationInfo> {

    }

    /**
     * Where the device is, as the location service reports it. Serializable so a screen can pass
     * it on in an intent.
     */
    public static class LocationInfo implements Serializable {
        private String address;
        private String province;
        private String city;
        private String district;
        private String street;
        private String streetNum;
        /**
         * Latitude and longitude are plain doubles, so an unset position reads as 0.0 rather than
         * null.
         */
        private double latitude;
        private double longitude;
        private long locationTime;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public void setStreetNum(String streetNum) {
            this.streetNum = streetNum;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setLocationTime(long locationTime) {
            this.locationTime = locationTime;
        }

        @Override
        public String toString() {
            // Lists all nine fields, so one log line shows the whole position; string
            // concatenation prints any unset text field as "null".
            return "LocationInfo{address=" + address + ", province=" + province + ", city=" + city
                    + ", district=" + district + ", street=" + street + ", streetNum=" + streetNum
                    + ", latitude=" + latitude + ", longitude=" + longitude
                    + ", locationTime=" + locationTime + "}";
        }
    }
}
