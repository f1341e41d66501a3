/*
 * Sends REST requests for the life menu and for advertisement lists, choosing the endpoint from
 * the event's class and, for ads, from the event's type. Each handler builds a RestCallback,
 * creates the Retrofit interface from the event class, and passes the call to
 * BaseBusiness.startRest. The returned subscription is kept in one field so abort can cancel the
 * latest request. Both callbacks return true on a response and false on an error, and BaseBusiness
 * decides what those results mean for the event.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.db.resident.Community;
import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.AdvertisementListEvent;
import com.cynonex.o2o.resident.event.resident.LifeMenuEvent;

import unnamed.BaseEvent;
import unnamed.CommunityStore;
import unnamed.SessionManager;
import unnamed.Subscription;

/**
 * 生活
 */
public class LifeBusiness extends BaseBusiness {
    /**
     * Holds only the most recent request; each handler overwrites it, so abort cancels that one
     * alone.
     */
    private Subscription subscription = null;

    public LifeBusiness(BaseEvent event) {
        super(event);
    }

    @Override
    protected void process() {
        // Events of any other class fall through and no request is sent.
        if (getEvent() instanceof LifeMenuEvent) {
            processGetLifeMenu((LifeMenuEvent) getEvent());
        } else if (getEvent() instanceof AdvertisementListEvent) {
            processAdvertisementList((AdvertisementListEvent) getEvent());
        }
    }

    private void processAdvertisementList(final AdvertisementListEvent event) {

        RestCallback<AdvertisementListEvent.Response> callback = new RestCallback<AdvertisementListEvent.Response>() {
            @Override
            public boolean onResponse(AdvertisementListEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        AdvertisementListEvent.Rest rest = getRetrofit().create(AdvertisementListEvent.Rest.class);
        Community c = CommunityStore.findLastVisitedCommunity();
        String communityCode = (c == null) ? null : c.getCode();
        // A session house takes priority over the last visited community. With no house and a last
        // visited community coded "C1", code is "C1"; with neither, code is null.
        String code = SessionManager.getInstance().getHouse() == null ? communityCode : SessionManager.getInstance().getHouseCommunityCode();
        // A type matching none of the three constants sends nothing and leaves subscription
        // unchanged.
        if (event.getType() == AdvertisementListEvent.LIFE_AD) {
            // Life ads are keyed by the session's community id rather than by code, so the code
            // worked out above is not used here.
            subscription = startRest(rest.createLifeRequest(SessionManager.getInstance().getCommunityId2(), 1), callback);
        } else if (event.getType() == AdvertisementListEvent.COMMUNITY_AD) {
            subscription = startRest(rest.createCommunityRequest(code), callback);
        } else if (event.getType() == AdvertisementListEvent.LAUNCHER_AD) {
            subscription = startRest(rest.createLauncherADRequest(code, 2), callback);
        }
    }

    private void processGetLifeMenu(final LifeMenuEvent event) {
        RestCallback<LifeMenuEvent.Response> callback = new RestCallback<LifeMenuEvent.Response>() {
            @Override
            public boolean onResponse(LifeMenuEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };
        LifeMenuEvent.Rest rest = getRetrofit().create(LifeMenuEvent.Rest.class);
        Community c = CommunityStore.findLastVisitedCommunity();
        // With no last visited community, the request is made with a null code.
        subscription = startRest(rest.createRequest(c == null ? null : c.getCode()), callback);
    }

    @Override
    public void abort() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }


}
