/*
 * Handles property evaluation requests for five event kinds. process checks the event's runtime
 * type in a fixed order and passes it to the matching overload. Each overload builds a Retrofit
 * proxy for that event's Rest interface and starts the call through startRest. Its callback
 * reports true on a response and false on error. Each overload stores the Subscription so that
 * abort can cancel it. The overloads differ only in what they send: a date, the whole request
 * object, paging values, or an employee id with a date.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.EstateEvaluationEmployeeListEvent;
import com.cynonex.o2o.resident.event.resident.EstateEvaluationEvent;
import com.cynonex.o2o.resident.event.resident.EstateEvaluationPersionalSendEvent;
import com.cynonex.o2o.resident.event.resident.EstateEvaluationPersonEvent;
import com.cynonex.o2o.resident.event.resident.EstateEvaluationSendEvent;

import unnamed.BaseEvent;
import unnamed.Subscription;

/**
 * 物业评价业务
 *
 */
public class EstateEvaluationBusiness extends BaseBusiness {

    /**
     * Shared by all five overloads, so it holds only the latest call started by this object.
     */
    private Subscription subscription = null;

    public EstateEvaluationBusiness(BaseEvent event) {
        super(event);
    }

    @Override
    protected void process() {

        // The first matching type check wins. An event of any other type sends nothing, and
        // subscription stays null.
        if (getEvent() instanceof EstateEvaluationEvent) {
            process((EstateEvaluationEvent) getEvent());
        }else if(getEvent() instanceof  EstateEvaluationSendEvent){
            process((EstateEvaluationSendEvent) getEvent());
        }else if (getEvent() instanceof EstateEvaluationPersionalSendEvent){
            process((EstateEvaluationPersionalSendEvent) getEvent());
        }else if(getEvent() instanceof EstateEvaluationEmployeeListEvent) {
            process((EstateEvaluationEmployeeListEvent) getEvent());
        }else if (getEvent() instanceof EstateEvaluationPersonEvent){
            process((EstateEvaluationPersonEvent) getEvent());
        }
    }

    @Override
    public void abort() {
        // Skipped when no call was started or the call has already ended.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Public like the other overloads, so it can be called directly with an event instead of going
     * through process.
     */
    public void process(EstateEvaluationEvent event) {
        RestCallback<EstateEvaluationEvent.Response> callback = new RestCallback<EstateEvaluationEvent.Response>() {
            @Override
            public boolean onResponse(EstateEvaluationEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };
        // Only the request's date is sent. The rest of the request object is not used.
        EstateEvaluationEvent.Rest requester = getRetrofit().create(EstateEvaluationEvent.Rest.class);
        subscription = startRest(
                requester.createRequest(event.request().getDate()),
                callback);
    }

    public void process(EstateEvaluationSendEvent event) {
        RestCallback<EstateEvaluationSendEvent.Response> callback = new RestCallback<EstateEvaluationSendEvent.Response>() {
            @Override
            public boolean onResponse(EstateEvaluationSendEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };
        EstateEvaluationSendEvent.Rest requester = getRetrofit().create(EstateEvaluationSendEvent.Rest.class);
        // The whole request object is passed to the Rest method, unlike the date-only query above.
        subscription = startRest(requester.createRequest(event.request()), callback);
    }

    public void process(EstateEvaluationPersionalSendEvent event){
        RestCallback<EstateEvaluationPersionalSendEvent.Response> callback = new RestCallback<EstateEvaluationPersionalSendEvent.Response>() {
            @Override
            public boolean onResponse(EstateEvaluationPersionalSendEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };
        EstateEvaluationPersionalSendEvent.Rest requester = getRetrofit().create(EstateEvaluationPersionalSendEvent.Rest.class);
        // Same shape as the send overload, but it goes through the personal send interface and its
        // own Response type.
        subscription = startRest(requester.createRequest(event.request()), callback);
    }

    public void process(EstateEvaluationEmployeeListEvent event){
        RestCallback<EstateEvaluationEmployeeListEvent.Response> callback = new RestCallback<EstateEvaluationEmployeeListEvent.Response>() {
            @Override
            public boolean onResponse(EstateEvaluationEmployeeListEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };
        EstateEvaluationEmployeeListEvent.Rest requester = getRetrofit().create(EstateEvaluationEmployeeListEvent.Rest.class);
        // Pages the employee list using curPage and pageSize taken from the request.
        subscription = startRest(requester.createRequest( event.request().getCurPage(), event.request().getPageSize()), callback);

    }

    public void process(EstateEvaluationPersonEvent event){
        RestCallback<EstateEvaluationPersonEvent.Response> callback = new RestCallback<EstateEvaluationPersonEvent.Response>() {
            @Override
            public boolean onResponse(EstateEvaluationPersonEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };
        EstateEvaluationPersonEvent.Rest requester = getRetrofit().create(EstateEvaluationPersonEvent.Rest.class);
        // Queries one employee for one date. The employee id is passed before the date.
        subscription = startRest(requester.createRequest(event.request().getEmployeeId(),event.request().getDate()), callback);
    }

}
