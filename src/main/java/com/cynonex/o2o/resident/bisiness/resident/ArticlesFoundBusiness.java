/*
 * Requests a page of found-article records for the session's community, using the status, page and
 * page size from the event. The callback accepts any reply without further processing, and abort
 * cancels the pending request.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.ArticlesFoundListEvent;

import unnamed.BaseEvent;
import unnamed.Subscription;
import unnamed.UserSession;

/**
 * 物品找回业务
 */
public class ArticlesFoundBusiness extends BaseBusiness {

    private Subscription subscription = null;

    public ArticlesFoundBusiness(BaseEvent event) {
        super(event);
    }

    @Override
    protected void process() {
        // Other event types are ignored.
        if (getEvent() instanceof ArticlesFoundListEvent) {
            process((ArticlesFoundListEvent) getEvent());
        }
    }

    private void process(final ArticlesFoundListEvent event) {
        RestCallback<ArticlesFoundListEvent.Response> callback = new RestCallback<ArticlesFoundListEvent.Response>() {
            @Override
            public boolean onResponse(ArticlesFoundListEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        ArticlesFoundListEvent.Rest rest = getRetrofit().create(ArticlesFoundListEvent.Rest.class);
        // The community id comes from the user session, not from the event request.
        subscription = startRest(rest.createRequest(UserSession.getInstance().getHouseCommunityId(),
                event.request().getArticlesStatus(),
                event.request().getCurPage(),
                event.request().getPageSize()), callback);
    }

    @Override
    public void abort() {
        // Only unsubscribes a request that is still active.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
