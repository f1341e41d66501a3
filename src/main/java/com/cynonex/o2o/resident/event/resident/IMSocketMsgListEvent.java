/*
 * Pages through one chat relation's messages. The factory packs the chat token, relation id, page
 * index and page size into a Request kept on the event. The handler reads them back through the
 * getters to call Rest, which sends all four as GET query parameters. The reply is a paged result
 * of messages.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.IMMessageBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.GET;
import retrofit2.http.Query;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.BaseResponse;
import unnamed.PagedResult;

/**
 * 即时通讯消息列表事件: one page of the messages of a chat relation, newest first.
 */
public class IMSocketMsgListEvent extends BaseEvent<IMSocketMsgListEvent.Request, IMSocketMsgListEvent.Response> {

    private IMSocketMsgListEvent(long eventId, String token, int relationId, int number, int size) {
        super(eventId);
        setRequest(new Request(token, relationId, number, size));
    }

    /**
     * @param token      the chat session token
     * @param relationId the chat relation whose messages are listed
     * @param number     the page index, from 0
     * @param size       the page size
     */
    public static IMSocketMsgListEvent create(long eventId, String token, int relationId, int number, int size) {
        return new IMSocketMsgListEvent(eventId, token, relationId, number, size);
    }

    public interface Rest {
        /**
         * number is sent under the name page; with size 20, number 0 asks for the first page of
         * twenty and number 1 for the second.
         */
        @GET("im/message/getList")
        Action<Response> createRequest(@Query("token") String token, @Query("relationId") int relationId,
                                       @Query("page") int number, @Query("size") int size);
    }

    public class Request {
        @SerializedName("token")
        private String token;
        @SerializedName("relationId")
        private int relationId;
        /**
         * Named page to match the query parameter that Rest sends it as.
         */
        @SerializedName("page")
        private int number;
        @SerializedName("size")
        private int size;

        public Request(String token, int relationId, int number, int size) {
            this.token = token;
            this.relationId = relationId;
            this.number = number;
            this.size = size;
        }

        public String getToken() {
            return token;
        }

        public int getRelationId() {
            return relationId;
        }

        public int getNumber() {
            return number;
        }

        public int getSize() {
            return size;
        }
    }

    /**
     * The result is a PagedResult of messages, one page for each request.
     */
    public class Response extends BaseResponse<PagedResult<IMMessageBean>> {

    }
}
