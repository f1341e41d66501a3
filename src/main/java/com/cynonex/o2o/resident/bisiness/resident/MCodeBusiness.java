/*
 * Sends one of two REST requests, picked by the event class: MCodeEvent goes through
 * MCodeEvent.MCodeRest, and ImgCodeCheckEvent goes through its own MCodeRest interface. Each
 * handler passes the event's request object to the interface unchanged and starts it with
 * startRest, keeping the subscription so abort can cancel it. Both callbacks return true on a
 * response and false on an error, leaving the handling of those results to BaseBusiness.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.ImgCodeCheckEvent;
import com.cynonex.o2o.resident.event.resident.MCodeEvent;

import unnamed.BaseEvent;
import unnamed.Subscription;

/**
 * 获取手机验证码
 */
public class MCodeBusiness extends BaseBusiness {
    /**
     * Only the last started request is kept; abort unsubscribes it if it is still active.
     */
    private Subscription subscription = null;

    public MCodeBusiness(BaseEvent baseEvent) {
        super(baseEvent);
    }

    @Override
    protected void process() {
        // Events of any other class send no request.
        if (getEvent() instanceof MCodeEvent) {
            processMCodeEvent((MCodeEvent) getEvent());
        } else if (getEvent() instanceof ImgCodeCheckEvent) {
            processImgCodeEvent((ImgCodeCheckEvent) getEvent());
        }
    }

    private void processMCodeEvent(MCodeEvent event) {
        MCodeEvent.MCodeRest rest = getRetrofit().create(MCodeEvent.MCodeRest.class);
        subscription = startRest(rest.createRequest(event.request()), new RestCallback<MCodeEvent.MCodeResponse>() {
            @Override
            public boolean onResponse(MCodeEvent.MCodeResponse response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        });
    }

    private void processImgCodeEvent(ImgCodeCheckEvent event) {
        ImgCodeCheckEvent.MCodeRest rest = getRetrofit().create(ImgCodeCheckEvent.MCodeRest.class);
        subscription = startRest(rest.createRequest(event.request()), new RestCallback<ImgCodeCheckEvent.Response>() {
            @Override
            public boolean onResponse(ImgCodeCheckEvent.Response response) {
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
