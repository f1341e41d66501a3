/*
 * Sends device binding requests. process picks a handler by the event's runtime type. Each handler
 * builds a Retrofit proxy for that event's Rest interface and starts the call through startRest.
 * The returned Subscription is kept in one field so that abort can cancel it. Bind and unbind
 * share one callback and differ only in which Rest method gets the event's request.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.DeviceBindEvent;
import com.cynonex.o2o.resident.event.resident.DeviceMasterInfoEvent;

import unnamed.BaseEvent;
import unnamed.Subscription;

/**
 * 设备关系业务
 *
 */
public class DeviceBusiness extends BaseBusiness {

    /**
     * Handle of the latest call started here. It is null until a request starts, and each new
     * request overwrites it.
     */
    private Subscription subscription = null;

    public DeviceBusiness(BaseEvent event) {
        super(event);
    }

    @Override
    protected void process() {

        // An event of any other type starts nothing, and subscription stays null.
        if (getEvent() instanceof DeviceBindEvent) {
            process((DeviceBindEvent) getEvent());
        } else if (getEvent() instanceof DeviceMasterInfoEvent) {
            process((DeviceMasterInfoEvent) getEvent());
        }
    }

    private void process(DeviceBindEvent event) {
        // The callback adds no handling: it reports true for any response and false on error.
        RestCallback<DeviceBindEvent.Response> callback = new RestCallback<DeviceBindEvent.Response>() {
            @Override
            public boolean onResponse(DeviceBindEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };
        DeviceBindEvent.Rest requester = getRetrofit().create(DeviceBindEvent.Rest.class);

        // 4192: 绑定, 4193: 解绑
        if (event.getEventId() == 4192L) {
            // Any other event id passes both checks, and nothing is sent.
            subscription = startRest(requester.bindMaster(event.request()), callback);
        } else if (event.getEventId() == 4193L) {
            subscription = startRest(requester.unBindMaster(event.request()), callback);
        }
    }

    private void process(DeviceMasterInfoEvent event) {
        RestCallback<DeviceMasterInfoEvent.Response> callback = new RestCallback<DeviceMasterInfoEvent.Response>() {
            @Override
            public boolean onResponse(DeviceMasterInfoEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };
        DeviceMasterInfoEvent.Rest requester = getRetrofit().create(DeviceMasterInfoEvent.Rest.class);
        // Only the apartment id from the request goes into the query.
        subscription = startRest(requester.getDeviceMasterInfo(event.request().getApartment_id()), callback);
    }

    @Override
    public void abort() {
        // The null check covers abort before any request starts; the isUnsubscribed check avoids
        // unsubscribing twice.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
