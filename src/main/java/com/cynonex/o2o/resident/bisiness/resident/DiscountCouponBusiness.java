/*
 * Loads one page of discount coupons. It picks one of three Rest queries by which optional filters
 * (expired, state) the request carries. All three queries send the request's curPage and pageSize.
 * The started call's Subscription is kept so that abort can cancel it.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.DiscountCouponListEvent;

import unnamed.BaseEvent;
import unnamed.Subscription;

/**
 * 优惠券业务
 *
 */
public class DiscountCouponBusiness extends BaseBusiness {

    /**
     * Set by process(DiscountCouponListEvent). It stays null when neither filter is present.
     */
    private Subscription subscription = null;

    public DiscountCouponBusiness(BaseEvent event) {
        super(event);
    }

    @Override
    protected void process() {

        if (getEvent() instanceof DiscountCouponListEvent) {
            process((DiscountCouponListEvent) getEvent());
        }
    }

    @Override
    public void abort() {
        // Skipped when no query was started or the query has already ended.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }


    public void process(DiscountCouponListEvent event) {

        // The callback reports true for any response and false on error, with no further handling.
        RestCallback<DiscountCouponListEvent.Response> callback = new RestCallback<DiscountCouponListEvent.Response>() {
            @Override
            public boolean onResponse(DiscountCouponListEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };
        DiscountCouponListEvent.Rest requester = getRetrofit().create(DiscountCouponListEvent.Rest.class);
        // With both filters set, both go to createRequestByCanUse together with the paging values.
        if (event.request().getExpired() != null && event.request().getState() != null) {
            subscription = startRest(
                    requester.createRequestByCanUse(event.request().getCurPage(),
                            event.request().getPageSize(),
                            event.request().getExpired(),
                            event.request().getState()
                    ),
                    callback);
        } else if (event.request().getExpired() != null) {
            // Only expired is set. For example, page 1, size 20, with expired given and state
            // null, lands here and state is left out.
            subscription = startRest(
                    requester.createRequestByExpired(event.request().getCurPage(),
                            event.request().getPageSize(),
                            event.request().getExpired()
                    ),
                    callback);
        } else if (event.request().getState() != null) {
            // Only state is set, so createRequestByUsed is used. With neither filter set, no
            // branch runs and no request is sent.
            subscription = startRest(
                    requester.createRequestByUsed(event.request().getCurPage(),
                            event.request().getPageSize(),
                            event.request().getState()
                    ),
                    callback);
        }


    }

}
