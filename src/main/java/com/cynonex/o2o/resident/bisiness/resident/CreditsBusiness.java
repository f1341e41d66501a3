/*
 * Fetches the resident's credits info with a request that takes no parameters. The callback
 * accepts any reply unchanged, and abort cancels the request if it is still active.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.CreditsInfoEvent;

import unnamed.BaseEvent;
import unnamed.Subscription;

/**
 * 积分业务
 */
public class CreditsBusiness extends BaseBusiness {

    /**
     * Set when the request starts and read by abort.
     */
    private Subscription subscription = null;

    public CreditsBusiness(BaseEvent event) {
        super(event);
    }

    @Override
    protected void process() {
        if(getEvent() instanceof CreditsInfoEvent){
            processCreditsInfoEvent((CreditsInfoEvent)getEvent());
        }
    }

    private void processCreditsInfoEvent(CreditsInfoEvent event) {

        CreditsInfoEvent.Rest rest = getRetrofit().create(CreditsInfoEvent.Rest.class);
        // The reply is left as received; false is returned on error.
        subscription = startRest(rest.createRequest(), new RestCallback<CreditsInfoEvent.Response>() {
            @Override
            public boolean onResponse(CreditsInfoEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        });
    }

    @Override
    public void abort() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
