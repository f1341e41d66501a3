/*
 * Fetches the user's saved mall addresses as a paged list of AddressBean. The GET takes no
 * parameters, so the event holds no request data.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.AddressBean;

import retrofit2.http.GET;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.DataResponse;
import unnamed.PagedResult;

public class AddressListEvent extends BaseEvent<AddressListEvent.Request,AddressListEvent.Response>{


    private AddressListEvent(long eventId) {
        super(eventId);
    }



    public static AddressListEvent createAddressListEvent(long eventId){
        return new AddressListEvent(eventId);
    }

    public interface Rest {
        @GET("mall/address/getUserList")
        Action<Response> createAddressListRequest();
    }


    /**
     * Empty; the factory never calls setRequest.
     */
    public class Request {


    }

    public class Response extends DataResponse<PagedResult<AddressBean>>{

    }
}
