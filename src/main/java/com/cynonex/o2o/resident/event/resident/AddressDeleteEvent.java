/*
 * Deletes a mall address by id. It sends the id in a JSON body to the delete endpoint and expects
 * only the base response fields back.
 */
package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.BaseResponse;

public class AddressDeleteEvent extends BaseEvent<AddressDeleteEvent.Request,AddressDeleteEvent.Response>{


    private AddressDeleteEvent(long eventId) {
        super(eventId);
    }



    public static AddressDeleteEvent createAddressDeleteEvent(long eventId,String addressId){
        return new AddressDeleteEvent(eventId,addressId);
    }

    /**
     * The only constructor that sets a request. The factory always calls it, so every event from
     * createAddressDeleteEvent carries the id.
     */
    private AddressDeleteEvent(long eventId, String addressId) {
        super(eventId);
        Request request = new Request();
        request.setAddresId(addressId);
        setRequest(request);
    }






    public interface Rest {
        @POST("mall/address/delete")
        Action<Response> createAddressDeleteRequest(@Body Request request);
    }


    public class Request {

        /**
         * The field is spelled addresId, but SerializedName sends it under the key addressId.
         */
        @SerializedName("addressId")
        private String addresId;

        public String getAddresId() {
            return addresId;
        }

        public void setAddresId(String addresId) {
            this.addresId = addresId;
        }
    }

    public class Response extends BaseResponse{

    }
}
