/*
 * Handles a single request type, the activity list. It sends the request's community id and status
 * through startRest and keeps the subscription so abort() can cancel it.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.ActivityListEvent;

import unnamed.BaseEvent;
import unnamed.Subscription;

public class ActivityBusiness extends BaseBusiness {

    private Subscription subscription = null;


    public ActivityBusiness(BaseEvent event) {
        super(event);
    }

    @Override
    protected void process() {
        if(getEvent() instanceof ActivityListEvent) {
            process((ActivityListEvent)getEvent());
        }
    }

    /**
     * Cancels the stored request only while it is still subscribed.
     */
    @Override
    public void abort() {
        if(subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public void process(final ActivityListEvent event) {
        BaseBusiness.RestCallback callback = new BaseBusiness.RestCallback<ActivityListEvent.Response>() {
            @Override
            public boolean onResponse(ActivityListEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        ActivityListEvent.Rest retrofitRest = getRetrofit().create(ActivityListEvent.Rest.class);

        // The middle argument is always 0 here; only the community id and status come from the
        // event.
        subscription =  startRest(retrofitRest.createRequest(event.request().getCommunityId(),0,event.request().getStatus()), callback);
    }
}
