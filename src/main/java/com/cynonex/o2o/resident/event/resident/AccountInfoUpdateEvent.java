/*
 * Event for updating one account field at a time. Each factory passes a value and a flag, and the
 * constructor writes that value to either the nickname or the avatar of a Request. That Request is
 * an AccountBean posted as the body. The isUploadImag flag is held on the event and is touched
 * only through its accessors in this class.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.AccountBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.BaseResponse;

/**
 * Description: 账户信息更新
 */

public class AccountInfoUpdateEvent extends BaseEvent<AccountInfoUpdateEvent.Request, AccountInfoUpdateEvent.Response> {
    private static final int UPDATE_NICK = 1;
    private static final int UPDATE_AVATAR = 2;

    /**
     * 创建账户信息更新请求对象
     *
     * @return 请求对象
     */
    public static AccountInfoUpdateEvent createUpdateNick(long eventId, String nick) {
        return new AccountInfoUpdateEvent(eventId, nick, UPDATE_NICK);
    }

    public static AccountInfoUpdateEvent createUpdateAvatar(long eventId, String img) {
        return new AccountInfoUpdateEvent(eventId, img, UPDATE_AVATAR);
    }

    private AccountInfoUpdateEvent(long eventId, String value, int flag) {
        super(eventId);

        Request request = new Request();
        // Only the field matching the flag is set, so a nickname update leaves the avatar as a new
        // Request has it, and vice versa.
        if (flag == UPDATE_NICK) {
            request.setNick(value);
        }
        if (flag == UPDATE_AVATAR) {
            request.setAvatar(value);
        }

        setRequest(request);
    }

    private boolean isUploadImag;

    public boolean isUploadImag() {
        return isUploadImag;
    }

    public void setUploadImag(boolean uploadImag) {
        isUploadImag = uploadImag;
    }

    public class Request extends AccountBean {

    }

    public class Response extends BaseResponse<AccountBean> {
    }

    public interface Rest {
        @POST("role/base/improveUserInfo")
        Action<Response> createRequest(@Body Request request);
    }
}
