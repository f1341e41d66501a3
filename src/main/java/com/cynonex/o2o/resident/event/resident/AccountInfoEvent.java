/*
 * Event for fetching the current user's account details. create builds the event with an empty
 * Response already attached, and Rest issues a GET with no body whose reply carries an
 * AccountBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.AccountBean;

import retrofit2.http.GET;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.BaseResponse;

/**
 * Description: 账户详细信息查询
 */


public class AccountInfoEvent extends BaseEvent<AccountInfoEvent.Request, AccountInfoEvent.Response> {
    /**
     * 创建账户详细信息查询请求对象
     *
     * @param eventId    消息ID
     * @return 请求对象
     */
    public static AccountInfoEvent create(long eventId) {
        return new AccountInfoEvent(eventId);
    }


    private AccountInfoEvent(long eventId) {
        super(eventId);

        // Only the response is set here; the GET needs no request body.
        setResponse(new Response());
    }

    public class Request {
    }

    public class Response extends BaseResponse<AccountBean> {
    }

    public interface Rest {
        @GET("role/base/getUserInfo")
        Action<Response> createRequest();
    }
}
