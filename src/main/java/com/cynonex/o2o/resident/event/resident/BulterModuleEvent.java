/*
 * Requests the list of module groups for a community from appInfo/features/getList. The private
 * constructor packs the community id, the commend flag, the hide flag and the feature class into a
 * Request. createEvent always passes hide as false. The Rest interface takes the same four values
 * as query parameters and returns a List of ModuleGroupBean. createResponse wraps such a list in a
 * Response and passes it to setResponse.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.ModuleGroupBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.ResultResponse;

/**
 * 获取管家模块列表
 */
public class BulterModuleEvent extends BaseEvent<BulterModuleEvent.Request,BulterModuleEvent.Response>{

    private BulterModuleEvent(long eventId,String communityId,Boolean commend, boolean hide, Long featuresClass) {
        super(eventId);
        Request request = new Request(communityId, commend, hide, featuresClass);
        setRequest(request);
    }

    public void createResponse(List<ModuleGroupBean> datas){

        Response response = new Response();
        response.setResult(datas);
        setResponse(response);

    }

    public static BulterModuleEvent createEvent(long eventId,String communityId,Boolean commend, Long featuresClass){

        return new BulterModuleEvent(eventId,communityId,commend, false, featuresClass);
    }


    public interface Rest{

        /**
         * commend and featuresClass are boxed types, so they can be null. Retrofit leaves out a
         * query parameter whose value is null, while the primitive hide is always sent.
         */
        @GET("appInfo/features/getList")
        Action<Response> createRequest(@Query("communityId")String communityId, @Query("commend") Boolean commend,@Query("hide") boolean hide, @Query("featuresClass") Long featuresClass);
    }


    public class Response extends ResultResponse<List<ModuleGroupBean>>{

    }

    public class Request{

        @SerializedName("communityId")
        private String communityId;

        /**
         * Starts as false, but the constructor overwrites it with the argument, which may be null.
         */
        @SerializedName("commend")
        private Boolean commend = false;

        @SerializedName("hide")
        private boolean hide = false;

        @SerializedName("featuresClass")
        private Long featuresClass;

        public Request(String communityId, Boolean commend, boolean hide, Long featuresClass){
            this.communityId = communityId;
            this.hide = hide;
            this.featuresClass = featuresClass;
            this.commend = commend;

            // A null community id is replaced by an empty string, so getCommunityId never returns
            // null right after construction. setCommunityId can still store null.
            if(communityId == null){
                this.communityId = "";
            }
        }

        public Long getFeaturesClass() {
            return featuresClass;
        }

        public void setFeaturesClass(Long featuresClass) {
            this.featuresClass = featuresClass;
        }

        public Boolean getCommend() {
            return commend;
        }

        public void setCommend(Boolean commend) {
            this.commend = commend;
        }

        public String getCommunityId() {
            return communityId;
        }

        public void setCommunityId(String communityId) {
            this.communityId = communityId;
        }

        public boolean isHide() {
            return hide;
        }

        public void setHide(boolean hide) {
            this.hide = hide;
        }
    }
}
