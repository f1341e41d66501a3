/*
 * Builds the body for saving a mall delivery address, either as a new entry or as an edit of an
 * existing one. Both factories fill the same Request type. The isEdit flag records which kind was
 * built, matching the create and update methods of Rest.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.AddressBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.BaseResponse;

public class AddressAddEvent extends BaseEvent<AddressAddEvent.Request,AddressAddEvent.Response>{

    /**
     * True only for events built through createAddressEditEvent. The add constructor sets it false
     * explicitly, and the id-only constructor keeps the default false.
     */
    private boolean isEdit = false;

    private AddressAddEvent(long eventId) {
        super(eventId);
    }

    private AddressAddEvent(long eventId,String addressId,String name,String phone,String address,boolean def){
        super(eventId);
        isEdit = true;
        Request request = new Request();
        request.setName(name);
        request.setAddressId(addressId);
        request.setPhone(phone);
        request.setAddress(address);
        request.setDef(def);
        setRequest(request);
    }
    /**
     * Add form: addressId is never set here, unlike the edit constructor above.
     */
    private AddressAddEvent(long eventId,String name,String phone,String address,boolean def){
        super(eventId);
        isEdit = false;
        Request request = new Request();
        request.setName(name);
        request.setPhone(phone);
        request.setAddress(address);
        request.setDef(def);
        setRequest(request);
    }



    public static AddressAddEvent createAddressAddEvent(long eventId,String name,String phone,String address, boolean def){
        return new AddressAddEvent(eventId,name,phone,address,def);
    }

    public static AddressAddEvent createAddressEditEvent(long eventId,String addressId,String name,String phone,String address,boolean def){
        return new AddressAddEvent(eventId,addressId,name,phone,address,def);
    }

    public boolean isEdit(){
        return isEdit;
    }

    public interface Rest {
        @POST("mall/address/create")
        Action<Response> createAddressAddRequest(@Body Request request);

        @POST("mall/address/update")
        Action<Response> createAddressEditRequest(@Body Request request);
    }


    /**
     * Reuses AddressBean's fields and setters as the JSON body for both the create and the update
     * endpoint.
     */
    public class Request extends AddressBean{


    }

    public class Response extends BaseResponse {

    }
}
