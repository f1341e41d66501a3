package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.db.resident.Community;

import unnamed.BaseEvent;
import unnamed.BaseResponse;

/**
 * 获取最后访问的小区: answered from the local database, without a server call.
 */
public class GetLastVisitedCommunityEvent
        extends BaseEvent<GetLastVisitedCommunityEvent.Request, GetLastVisitedCommunityEvent.Response> {

    /**
     * No request is set; the handler answers from the database.
     */
    private GetLastVisitedCommunityEvent(long eventId) {
        super(eventId);
    }

    public static GetLastVisitedCommunityEvent create(long eventId) {
        return new GetLastVisitedCommunityEvent(eventId);
    }

    /**
     * Registers a response holding the stored community, which may be null when none was visited.
     */
    public void createRespone(Community community) {
        // A null community still gives a response, with a null result.
        Response response = new Response();
        response.setResult(community);
        setResponse(response);
    }

    /**
     * Empty; it only fills the type parameter.
     */
    public class Request {

    }

    public class Response extends BaseResponse<Community> {

    }
}
