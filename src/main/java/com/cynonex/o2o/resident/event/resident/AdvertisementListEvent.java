/*
 * Fetches advertisements of one of three kinds: life, community or launcher. Each factory fixes
 * the int type to one constant, and Rest has a separate endpoint per kind. Two of those endpoints
 * also take a type query parameter alongside a relation id or a community code. The reply is a
 * paged list of AdvertisementBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.AdvertisementBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.DataResponse;
import unnamed.PagedResult;

public class AdvertisementListEvent extends BaseEvent<AdvertisementListEvent.Request,AdvertisementListEvent.Response>{


    /**
     * Values for type: 0 for life, 1 for community and 2 for launcher. setType can change the kind
     * after construction.
     */
    public static final int LIFE_AD = 0;
    public static final int COMMUNITY_AD = 1;
    public static final int LAUNCHER_AD = 2;

    private int type ;

    private AdvertisementListEvent(long eventId,int type) {
        super(eventId);
        this.type = type;
    }


    public static AdvertisementListEvent createLifeEvent(long eventId){
        return new AdvertisementListEvent(eventId,LIFE_AD);
    }


    public static AdvertisementListEvent createCommunityEvent(long eventId){
        return new AdvertisementListEvent(eventId,COMMUNITY_AD);
    }

    public static AdvertisementListEvent createLauncherEvent(long eventId){
        return new AdvertisementListEvent(eventId,LAUNCHER_AD);

    }



    public interface Rest {
        @GET("ad/interface/getList")
        Action<Response> createLifeRequest(@Query("relationId")String relationId,@Query("type") Integer type);

        @GET("custom/community/getAds")
        Action<Response> createCommunityRequest(@Query("relationId")String relationId);

        @GET("custom/ad/getStartupAds")
        Action<Response> createLauncherADRequest(@Query("communityCode")String communityCode,@Query("type") Integer type);


    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Empty and never set on the event; the Rest methods take their values as query arguments.
     */
    public class Request {


    }

    public class Response extends DataResponse<PagedResult<AdvertisementBean>> {

    }
}
