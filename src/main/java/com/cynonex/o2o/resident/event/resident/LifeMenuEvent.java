package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.ModuleGroupBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.ResultResponse;

/**
 * 生活菜单事件: the module groups of the life page for the last visited community.
 */
public class LifeMenuEvent extends BaseEvent<LifeMenuEvent.Request, LifeMenuEvent.Response> {

    private LifeMenuEvent(long eventId) {
        // No request is set. The only input, the community code, is passed straight to
        // Rest.createRequest by the handler.
        super(eventId);
    }

    public static LifeMenuEvent create(long eventId) {
        return new LifeMenuEvent(eventId);
    }

    public interface Rest {
        /**
         * The community code comes from the handler; Retrofit leaves a null code out.
         */
        @GET("appInfo/features/getLifeMenu")
        Action<Response> createRequest(@Query("communityCode") String communityCode);
    }

    /**
     * This class has no fields, and this event never sets one.
     */
    public class Request {

    }

    public class Response extends ResultResponse<List<ModuleGroupBean>> {

    }
}
