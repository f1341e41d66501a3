/*
 * Fetches chat contacts. The factory stores the chat token in a Request, and the handler passes it
 * to Rest as the token query parameter of a GET. The reply holds the contacts' details.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.IMContactDetailResultBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.BaseResponse;

/**
 * 即时通讯联系人列表事件: the chat contacts (building managers) of the user, with each one's last
 * message.
 */
public class IMSocketContactsListEvent
        extends BaseEvent<IMSocketContactsListEvent.Request, IMSocketContactsListEvent.Response> {

    private IMSocketContactsListEvent(long eventId, String token) {
        super(eventId);
        setRequest(new Request(token));
    }

    /**
     * @param token the chat session token
     */
    public static IMSocketContactsListEvent create(long eventId, String token) {
        return new IMSocketContactsListEvent(eventId, token);
    }

    public interface Rest {
        /**
         * The chat token goes in the query string, apart from the app token that getRetrofit puts
         * in the request header.
         */
        @GET("im/contacts/getList")
        Action<Response> createRequest(@Query("token") String token);
    }

    /**
     * Kept on the event so the handler can read the token back with getToken before calling Rest.
     */
    public class Request {
        @SerializedName("token")
        private String token;

        public Request(String token) {
            this.token = token;
        }

        public String getToken() {
            return token;
        }
    }

    public class Response extends BaseResponse<IMContactDetailResultBean> {

    }
}
