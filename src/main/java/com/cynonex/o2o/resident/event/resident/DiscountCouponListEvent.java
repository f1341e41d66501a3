/*
 * Pages through the user's coupons from coupon/claim/getListByUser in one of three views: usable,
 * expired or used. Each factory sets a different combination of the expired and state filters and
 * always leaves canUse null. The factory stores these filters with the page in a PageRequest
 * subclass, and the reply is a PagedResult of DiscountCouponBean. Rest has one matching GET method
 * per view, each taking page and size plus the filters that view needs, so the caller picks the
 * method that fits the factory used.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.DiscountCouponBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.BaseResponse;
import unnamed.PageRequest;
import unnamed.PagedResult;

public class DiscountCouponListEvent extends BaseEvent<DiscountCouponListEvent.Request, DiscountCouponListEvent.Response> {

    /**
     * Usable view: expired is false and state is 0, matching createRequestByCanUse, which sends
     * both.
     */
    public static DiscountCouponListEvent createByCanUse(long eventId, int page) {
        return new DiscountCouponListEvent(eventId, page, false, 0, null);
    }

    /**
     * Expired view: expired is true and state is null, matching createRequestByExpired, which
     * sends only expired.
     */
    public static DiscountCouponListEvent createByExpired(long eventId, int page) {
        return new DiscountCouponListEvent(eventId, page, true, null, null);
    }

    /**
     * Used view: state is 1 and expired is null, matching createRequestByUsed, which sends only
     * state.
     */
    public static DiscountCouponListEvent createByUsed(long eventId, int page) {
        return new DiscountCouponListEvent(eventId, page, null, 1, null);
    }

    /**
     * Boxed Boolean and Integer let a filter be null when a view leaves it out. Unboxing a null
     * filter into the primitive Rest parameters would throw NullPointerException.
     */
    private DiscountCouponListEvent(long eventId, int page, Boolean expired, Integer state, Boolean canUse) {
        super(eventId);
        setRequest(new Request(page, expired, state, canUse));
    }


    public interface Rest {
        @GET("coupon/claim/getListByUser")
        Action<Response> createRequestByExpired(@Query("page") int page, @Query("size") int size, @Query("expired") boolean expired);

        @GET("coupon/claim/getListByUser")
        Action<Response> createRequestByUsed(@Query("page") int page, @Query("size") int size, @Query("state") int state);

        @GET("coupon/claim/getListByUser")
        Action<Response> createRequestByCanUse(@Query("page") int page, @Query("size") int size, @Query("expired") boolean expired, @Query("state") int state);
    }

    public class Response extends BaseResponse<PagedResult<DiscountCouponBean>> {
    }

    public class Request extends PageRequest {
        @SerializedName("expired")
        private Boolean expired;

        @SerializedName("expired")
        private Integer state;

        @SerializedName("canUse")
        private Boolean canUse;

        /**
         * The fourth argument is named canUser and fills canUse; every factory passes null for it.
         */
        public Request(int curPage, Boolean expired, Integer state, Boolean canUser) {
            super(curPage);
            this.expired = expired;
            this.state = state;
            this.canUse = canUser;
        }

        public Boolean getExpired() {
            return expired;
        }

        public void setExpired(Boolean expired) {
            this.expired = expired;
        }

        public Integer getState() {
            return state;
        }

        public void setState(Integer state) {
            this.state = state;
        }

        public Boolean getCanUse() {
            return canUse;
        }

        public void setCanUse(Boolean canUse) {
            this.canUse = canUse;
        }
    }
}
