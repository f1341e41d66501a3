/*
 * Serves the address list, add or edit, delete, and set-default requests. process() picks a
 * handler by the event's runtime type, and each handler builds its Retrofit interface and starts
 * the request through startRest. Every callback returns true without reading the response. The one
 * subscription field is overwritten by each request, so abort() cancels only the latest.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.AddressAddEvent;
import com.cynonex.o2o.resident.event.resident.AddressDefEvent;
import com.cynonex.o2o.resident.event.resident.AddressDeleteEvent;
import com.cynonex.o2o.resident.event.resident.AddressListEvent;

import unnamed.BaseEvent;
import unnamed.Subscription;

public class AddressBusiness extends BaseBusiness {

    /**
     * Overwritten by every handler below; holds only the most recent request.
     */
    private Subscription subscription = null;

    public AddressBusiness(BaseEvent event) {
        super(event);
    }

    /**
     * An event matching none of these types starts no request and gets no response.
     */
    @Override
    protected void process() {
        if(getEvent() instanceof AddressListEvent) {
            processGetAddressList((AddressListEvent)getEvent());
        } else if(getEvent() instanceof AddressAddEvent) {
            processAddressAdd((AddressAddEvent)getEvent());
        } else if(getEvent() instanceof AddressDeleteEvent) {
            processAddressDel((AddressDeleteEvent)getEvent());
        } else if(getEvent() instanceof AddressDefEvent) {
            processAddressDef((AddressDefEvent)getEvent());
        }
    }

    /**
     * Requests the whole list; nothing from the event is sent.
     */
    private void processGetAddressList(final AddressListEvent event) {
        BaseBusiness.RestCallback callback = new BaseBusiness.RestCallback<AddressListEvent.Response>() {
            @Override
            public boolean onResponse(AddressListEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        AddressListEvent.Rest retrofitRest = getRetrofit().create(AddressListEvent.Rest.class);

        subscription = startRest(retrofitRest.createAddressListRequest(), callback);
    }

    /**
     * One event type covers both cases: isEdit() picks the edit request, otherwise an add request
     * is sent, each with the same request body.
     */
    private void processAddressAdd(final AddressAddEvent event) {
        RestCallback callback = new RestCallback<AddressAddEvent.Response>() {
            @Override
            public boolean onResponse(AddressAddEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        AddressAddEvent.Rest retrofitRest = getRetrofit().create(AddressAddEvent.Rest.class);

        if(event.isEdit()) {
            subscription = startRest(retrofitRest.createAddressEditRequest(event.request()), callback);
        } else {
            subscription = startRest(retrofitRest.createAddressAddRequest(event.request()), callback);
        }
    }

    /**
     * Sends the event's request to the delete endpoint.
     */
    private void processAddressDel(final AddressDeleteEvent event) {
        RestCallback callback = new RestCallback<AddressDeleteEvent.Response>() {
            @Override
            public boolean onResponse(AddressDeleteEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        AddressDeleteEvent.Rest retrofitRest = getRetrofit().create(AddressDeleteEvent.Rest.class);

        subscription = startRest(retrofitRest.createAddressDeleteRequest(event.request()), callback);
    }

    /**
     * Unlike the other handlers, this one builds the set-default request with no arguments, so
     * nothing from the event is sent.
     */
    private void processAddressDef(final AddressDefEvent event) {
        RestCallback callback = new RestCallback<AddressDefEvent.Response>() {
            @Override
            public boolean onResponse(AddressDefEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        AddressDefEvent.Rest retrofitRest = getRetrofit().create(AddressDefEvent.Rest.class);

        subscription = startRest(retrofitRest.createAddressDefRequest(), callback);
    }

    /**
     * Unsubscribes only when a subscription is held and still active.
     */
    @Override
    public void abort() {
        if(subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
