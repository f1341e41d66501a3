/*
 * Handles the smart-watch event by sending one REST request built from the phone number in the
 * event's request. Neither callback does anything with the result, and the running request is kept
 * so abort() can cancel it.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.SmartWatchEvent;

import unnamed.BaseEvent;
import unnamed.Subscription;

public class SmartWatchBusiness extends BaseBusiness {

    private Subscription subscription = null;
    public SmartWatchBusiness(BaseEvent event) {
        super(event);
    }

    /**
     * 业务处理
     */
    @Override
    protected void process() {
        if (getEvent() instanceof SmartWatchEvent) {
            // Overloaded process(SmartWatchEvent) does the work. Any other event type is ignored.
            process((SmartWatchEvent) getEvent());
        }
    }
     /**
     * 智能手表业务处理
     *
     * @param event 智能手表事件
     */
    private void process(final SmartWatchEvent event) {
        RestCallback<SmartWatchEvent.Response> restCallback = new RestCallback<SmartWatchEvent.Response>() {
            @Override
            public boolean onResponse(SmartWatchEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        // 创建请求对象
        SmartWatchEvent.Rest request = getRetrofit().create(SmartWatchEvent.Rest.class);

        // 启动网络请求
        subscription = startRest(request.createRequest(event.request().getPhone()), restCallback);
    }
    @Override
    public void abort() {
        // Cancels the request only while it is still active.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

}
