/*
 * Fetches merchandise lists and merchandise details over REST. The list request needs the code of
 * the last visited community and fails early through responseError when that code is blank.
 * Otherwise the event's flag chooses between a recommended-goods request and a paged list request.
 * Detail requests pass the event's request object straight through. Each request's subscription is
 * kept in one field so abort can cancel the latest one.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.db.resident.Community;
import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.MerchandiseDetialEvent;
import com.cynonex.o2o.resident.event.resident.MerchandiseListEvent;

import unnamed.BaseEvent;
import unnamed.CommunityStore;
import unnamed.StringUtils;
import unnamed.Subscription;

public class MerchandiseBusiness extends BaseBusiness {

    /**
     * Flag value that selects the recommended-goods endpoint; any other flag value gets the paged
     * list.
     */
    private static final int FLAG_RECOMMEND = 2;
    private Subscription subscription = null;

    public MerchandiseBusiness(BaseEvent event) {
        super(event);
    }

    @Override
    protected void process() {
        if (getEvent() instanceof MerchandiseListEvent) {
            processMerchandiseList((MerchandiseListEvent) getEvent());
        } else if (getEvent() instanceof MerchandiseDetialEvent) {
            processMerchandiseDetail((MerchandiseDetialEvent) getEvent());
        }
    }

    private void processMerchandiseList(final MerchandiseListEvent event) {
        RestCallback<MerchandiseListEvent.Response> callback = new RestCallback<MerchandiseListEvent.Response>() {
            @Override
            public boolean onResponse(MerchandiseListEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };
        Community c = CommunityStore.findLastVisitedCommunity();

        String code = (c == null) ? null : c.getCode();
        // Covers both a missing community and a blank code. The error is reported with code 0 and
        // an empty message, and no request is sent.
        if (StringUtils.isBlank(code)) {
            responseError(0, "");
            return;
        }

        MerchandiseListEvent.Rest rest = getRetrofit().create(MerchandiseListEvent.Rest.class);
        // With flag 2, createReCommendRequest is called with only the code and the goodsCommend
        // value, and page settings are ignored. With flag 1 or 0, curPage and pageSize are read
        // and createRequest is called.
        if (event.getFlag() == FLAG_RECOMMEND) {
            subscription = startRest(rest.createReCommendRequest(code, event.request().getGoodsCommend()), callback);
        } else {
            int pageNum = event.request().getCurPage();
            int pageSize = event.request().getPageSize();
            subscription = startRest(rest.createRequest(pageNum, pageSize, code, event.request().getGoodsCommend()), callback);
        }
    }

    private void processMerchandiseDetail(final MerchandiseDetialEvent event) {
        RestCallback<MerchandiseDetialEvent.Response> callback = new RestCallback<MerchandiseDetialEvent.Response>() {
            @Override
            public boolean onResponse(MerchandiseDetialEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        MerchandiseDetialEvent.Rest rest = getRetrofit().create(MerchandiseDetialEvent.Rest.class);
        // Needs no community code, unlike the list request.
        subscription = startRest(rest.createRequest(event.request()), callback);
    }

    @Override
    public void abort() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
