/*
 * Handles two push-related events: registering the push token with the server, and reacting to an
 * incoming push message. process() dispatches by event type. The token path runs a REST call whose
 * Subscription abort() can cancel, and a successful reply marks the token as sent in the
 * PushService2 singleton. The push path only parses the JSON string locally. For type 602 it
 * caches the call detail in PushService2 and posts a PushCallRequestEvent through
 * EventBusManager.postMain.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.db.resident.CallInfo;
import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.PushEvent;
import com.cynonex.o2o.resident.event.resident.PushTokenEvent;
import com.cynonex.o2o.resident.event.resident.bean.PushBean;
import com.cynonex.o2o.resident.event.resident.bean.PushCallBean;

import unnamed.BaseEvent;
import unnamed.EventBusManager;
import unnamed.JsonUtils;
import unnamed.PushCallRequestEvent;
import unnamed.PushService2;
import unnamed.Subscription;

public class PushBusiness extends BaseBusiness {
    /**
     * Only the token path assigns this field. Handling a push message leaves it null.
     */
    private Subscription subscription = null;

    public PushBusiness(BaseEvent event) {
        super(event);
    }

    @Override
    protected void process() {
        if (getEvent() instanceof PushTokenEvent) {
            process((PushTokenEvent) getEvent());
        } else if (getEvent() instanceof PushEvent) {
            processPush((PushEvent) getEvent());
        }
    }

    private void processPush(PushEvent event) {
        // Ignores a null push string entirely.
        if (event.request().getPushStr() != null) {
            PushBean pushBean = JsonUtils.fromJson(event.request().getPushStr(), PushBean.class);

            // Parses this first time only to read the type. A parse that yields null, or any type
            // other than 602, is ignored.
            if (pushBean != null && pushBean.getType() == 602) {//访客呼叫推送

                // Parses the same string again as PushCallBean to reach its detail. A null bean or
                // detail means nothing is cached or posted.
                PushCallBean callBean = JsonUtils.fromJson(event.request().getPushStr(), PushCallBean.class);
                if (callBean != null && callBean.getDetail() != null) {
                    PushCallBean.Detail info = callBean.getDetail();
                    // Caches the detail before posting, so it is already in PushService2 when the
                    // event is delivered.
                    PushService2.getInstance().cacheCallDetail(info);
                    EventBusManager.getInstance().postMain(PushCallRequestEvent.create());
                }
            }
        }
    }

    /**
     * Copies the detail's area, city, community, community id, device code, thumbnail URL and time
     * into a new CallInfo. A null bean or null detail builds nothing.
     */
    private void saveCallInfoToDb(PushCallBean pushBean) {
        if (pushBean != null && pushBean.getDetail() != null) {
            PushCallBean.Detail callBean = pushBean.getDetail();

            CallInfo callInfo = new CallInfo();
            callInfo.setArea(callBean.getArea());
            callInfo.setCity(callBean.getCity());
            callInfo.setCommunity(callBean.getCommunity());
            callInfo.setCommunityId(callBean.getCommunityId());
            callInfo.setDeviceCode(callBean.getDeviceCode());
            callInfo.setThumbUrl(callBean.getThumbUrl());
            callInfo.setTime(callBean.getTime());
        }
    }

    @Override
    public void abort() {

        if (null != subscription && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public void process(final PushTokenEvent event) {
        BaseBusiness.RestCallback restCallback = new BaseBusiness.RestCallback<PushTokenEvent.Response>() {
            @Override
            public boolean onResponse(PushTokenEvent.Response response) {
                // 请求网络成功
                if (response != null) {
                    // Sets the flag only on a successful reply. A null or failed reply, or an
                    // error, leaves it unchanged.
                    if (response.isSuccess()) {
                        PushService2.getInstance().setPushToServer(true);
                    }
                }
                return true;
            }

            @Override
            public boolean onError() {
                // 请求网络失败
                return false;
            }
        };

        PushTokenEvent.Rest request = getRetrofit().create(PushTokenEvent.Rest.class);

        // Sends the event's request object as is. Keeping the Subscription lets abort() cancel the
        // registration call.
        subscription = startRest(request.createRequest(event.request()), restCallback);
    }

}
