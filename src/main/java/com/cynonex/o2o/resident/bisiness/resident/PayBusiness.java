/*
 * Handles one payment or refund event per instance with the same pattern as the order handlers:
 * process() chooses a handler by event type, and each handler starts a Retrofit call through
 * startRest and stores its subscription for abort(). Only the refund-apply callback changes any
 * state, by attaching the returned refund to the request's order and broadcasting that order as an
 * OrderEvent. The other callbacks return without further work.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.OrderChargeInfoEvent;
import com.cynonex.o2o.resident.event.resident.OrderPayChargeEvent;
import com.cynonex.o2o.resident.event.resident.PayFinishEvent;
import com.cynonex.o2o.resident.event.resident.RefundApplyEvent;
import com.cynonex.o2o.resident.event.resident.RefundDetialEvent;

import unnamed.BaseEvent;
import unnamed.EventBusManager;
import unnamed.OrderEvent;
import unnamed.Subscription;

public class PayBusiness extends BaseBusiness
{
    /**
     * Subscription of the latest call started here; it is null until a handler runs and is
     * overwritten by each call.
     */
    private Subscription subscription = null;

    public PayBusiness(BaseEvent event)
    {
        super(event);
    }

    @Override
    protected void process() {
        // An event matching none of these types starts no call.
        if (getEvent() instanceof OrderPayChargeEvent)
        {
            processOrderPayCharge((OrderPayChargeEvent) getEvent());
        }
        else if (getEvent() instanceof RefundApplyEvent)
        {
            processRefunApply((RefundApplyEvent) getEvent());
        }
        else if (getEvent() instanceof RefundDetialEvent)
        {
            processRefunDetial((RefundDetialEvent) getEvent());
        }
        else if (getEvent() instanceof OrderChargeInfoEvent)
        {
            processOrderChargeInfo((OrderChargeInfoEvent) getEvent());
        }
        else if (getEvent() instanceof PayFinishEvent)
        {
            processPayFinishEvent((PayFinishEvent) getEvent());
        }
    }

    @Override
    public void abort() {
        // Cancels only a started call that is still subscribed.
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
    }



    /**
     * Sends the charge request for paying an order; the callback does no extra work.
     */
    private void processOrderPayCharge(OrderPayChargeEvent event)
    {
        RestCallback restCallback = new RestCallback<OrderPayChargeEvent.Response>()
        {
            @Override
            public boolean onResponse(OrderPayChargeEvent.Response response)
            {

                return true;
            }

            @Override
            public boolean onError()
            {
                return false;
            }
        };

        OrderPayChargeEvent.Rest request = getRetrofit().create(OrderPayChargeEvent.Rest.class);
        subscription = startRest(request.createRequest(event.request()), restCallback);
    }

    private void processRefunApply(final RefundApplyEvent event)
    {
        RestCallback restCallback = new RestCallback<RefundApplyEvent.Response>()
        {
            @Override
            public boolean onResponse(RefundApplyEvent.Response response) {
                if(response != null && response.isSuccess())
                {
                    // The server's result becomes the order's refund. A later apply event with
                    // this same order bean therefore takes the update path below instead of
                    // creating a new refund.
                    event.request().getOrderBean().setRefund(response.getResult());
                    EventBusManager.getInstance().postMain(new OrderEvent(event.request().getOrderBean()));
                }
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };
        RefundApplyEvent.Rest request = getRetrofit().create(RefundApplyEvent.Rest.class);

        // an existing refund is updated, otherwise a new one is applied for
        if(event.request().getOrderBean() != null && event.request().getOrderBean().getRefund() != null)
        {
            subscription = startRest(request.createUpdateRequest(event.request()), restCallback);
        }
        else
        {
            subscription = startRest(request.createRequest(event.request()), restCallback);
        }
    }

    private void processOrderChargeInfo(OrderChargeInfoEvent event)
    {
        RestCallback restCallback = new RestCallback<OrderChargeInfoEvent.Response>()
        {
            @Override
            public boolean onResponse(OrderChargeInfoEvent.Response response)
            {
                // On success nothing further is done here, so no event is posted for charge info.
                if(response != null && response.isSuccess() )
                {

                }
                return true;
            }

            @Override
            public boolean onError()
            {
                return false;
            }
        };

        OrderChargeInfoEvent.Rest request = getRetrofit().create(OrderChargeInfoEvent.Rest.class);
        subscription = startRest(request.createRequest(event.request()), restCallback);
    }

    /**
     * Reports the finished payment to the server; a successful response triggers no further action
     * in this callback.
     */
    private void processPayFinishEvent(PayFinishEvent event)
    {
        RestCallback restCallback = new RestCallback<PayFinishEvent.Response>()
        {
            @Override
            public boolean onResponse(PayFinishEvent.Response response)
            {
                if(response != null && response.isSuccess())
                {

                }
                return true;
            }

            @Override
            public boolean onError()
            {
                return false;
            }
        };

        PayFinishEvent.Rest request = getRetrofit().create(PayFinishEvent.Rest.class);
        subscription = startRest(request.createRequest(event.request()), restCallback);
    }

    /**
     * Requests refund details for the event's request; the callback posts nothing.
     */
    private void processRefunDetial(RefundDetialEvent event)
    {
        RestCallback restCallback = new RestCallback<RefundDetialEvent.Response>()
        {
            @Override
            public boolean onResponse(RefundDetialEvent.Response response) {
                if(response != null && response.isSuccess())
                {

                }
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        RefundDetialEvent.Rest request = getRetrofit().create(RefundDetialEvent.Rest.class);
        subscription = startRest(request.createRequest(event.request()), restCallback);
    }


}
