/*
 * Fetches alarm settings from the server for three event types, with one handler for each. Each
 * handler stores its request in subscription so abort can cancel the latest one. Only the list
 * handler changes the answer: it drops entries whose mode is -1 and orders the rest by mode,
 * highest first. The get and arming handlers pass the server response through unchanged, and none
 * of the handlers stores anything locally.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.AlarmSettingGetEvent;
import com.cynonex.o2o.resident.event.resident.AlarmSettingListEvent;
import com.cynonex.o2o.resident.event.resident.ArmingSettingEvent;
import com.cynonex.o2o.resident.event.resident.bean.AlarmSettingBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.BaseEvent;
import unnamed.Subscription;

public class AlarmSettingBusiness extends BaseBusiness {
    private Subscription subscription = null;

    public AlarmSettingBusiness(BaseEvent event) {
        super(event);
    }

    @Override
    protected void process() {
        // Events of any other type are ignored and get no answer from this method.
        if(getEvent() instanceof AlarmSettingListEvent) {
            processGetList((AlarmSettingListEvent) getEvent());
        }
        else if(getEvent() instanceof AlarmSettingGetEvent) {
            processGetEvent((AlarmSettingGetEvent) getEvent());
        }
        else if(getEvent() instanceof ArmingSettingEvent) {
            processSettingEvent((ArmingSettingEvent) getEvent());
        }
    }

    private void processGetList(final AlarmSettingListEvent event) {

        RestCallback<AlarmSettingListEvent.Response> restCallback =
                new RestCallback<AlarmSettingListEvent.Response>() {
            @Override
            public boolean onResponse(AlarmSettingListEvent.Response response) {
                // A failed, null or empty answer is handed back unchanged.
                if(response == null || !response.isSuccess() || response.getResult() == null)
                    return true;

                // 移除模式为-1的项
                for(int i=0; i<response.getResult().size(); i++) {
                    AlarmSettingBean alarm = response.getResult().get(i);
                    if(alarm.getMode() == -1) {
                        response.getResult().remove(alarm);
                        --i;
                    }
                }

                // 按模式从大到小排序
                Collections.sort((List) response.getResult(), new Comparator<AlarmSettingBean>() {
                    @Override
                    public int compare(AlarmSettingBean lhs, AlarmSettingBean rhs) {
                        // Returns -1 when lhs has the higher mode and 1 otherwise, including when
                        // the modes are equal.
                        return lhs.getMode() > rhs.getMode() ? -1 : 1;
                    }
                });
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        AlarmSettingListEvent.Rest request =
                getRetrofit().create(AlarmSettingListEvent.Rest.class);
        subscription = startRest(request.createRequest(), restCallback);
    }

    private void processGetEvent(final AlarmSettingGetEvent event) {

        RestCallback<AlarmSettingGetEvent.Response> restCallback =
                new RestCallback<AlarmSettingGetEvent.Response>() {
                    @Override
                    public boolean onResponse(AlarmSettingGetEvent.Response response) {
                        // The response is neither altered nor stored locally.
                        return true;
                    }

                    @Override
                    public boolean onError() {
                        return false;
                    }
                };

        AlarmSettingGetEvent.Rest request =
                getRetrofit().create(AlarmSettingGetEvent.Rest.class);
        subscription = startRest(request.createRequest(), restCallback);
    }

    private void processSettingEvent(final ArmingSettingEvent event) {

        RestCallback<ArmingSettingEvent.Response> restCallback =
                new RestCallback<ArmingSettingEvent.Response>() {
                    @Override
                    public boolean onResponse(ArmingSettingEvent.Response response) {
                        return true;
                    }

                    @Override
                    public boolean onError() {
                        return false;
                    }
                };

        ArmingSettingEvent.Rest request =
                getRetrofit().create(ArmingSettingEvent.Rest.class);
        // Only this handler sends request data taken from the event; the other two build their
        // request without parameters.
        subscription = startRest(request.createRequest(event.request()), restCallback);
    }

    @Override
    public void abort() {
        // 取消当前订阅
        if (subscription != null && !subscription.isUnsubscribed()) {
            // Cancels only the request started most recently, because each handler overwrites
            // subscription.
            subscription.unsubscribe();
        }
    }
}
