/*
 * Fetches the user's default mall address. The call takes no parameters, and the reply payload is
 * a single AddressBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.AddressBean;

import retrofit2.http.GET;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.DataResponse;

public class AddressDefEvent extends BaseEvent<AddressDefEvent.Request,AddressDefEvent.Response>{


    private AddressDefEvent(long eventId) {
        super(eventId);
    }



    public static AddressDefEvent createAddressDefEvent(long eventId){
        return new AddressDefEvent(eventId);
    }

    public interface Rest {
        @GET("mall/address/getDefault")
        Action<Response> createAddressDefRequest();
    }


    /**
     * Empty, and no request is ever set on this event; the GET method takes no arguments.
     */
    public class Request {


    }

    public class Response extends DataResponse<AddressBean>{

    }
}
