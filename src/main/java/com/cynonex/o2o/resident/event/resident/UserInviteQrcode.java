/*
 * Declares only the request and response types of an event: the Request is empty, the Response is
 * a DataResponse of String with an extra qrcodeImg field, and no endpoint interface is declared.
 */
package com.cynonex.o2o.resident.event.resident;

import unnamed.BaseEvent;
import unnamed.DataResponse;

/**
 * 邀请二维码.
 */
public class UserInviteQrcode extends BaseEvent<UserInviteQrcode.Request, UserInviteQrcode.Response> {

    public UserInviteQrcode(long eventID) {
        super(eventID);
    }

    public class Request {

    }

    public class Response extends DataResponse<String> {
        private String qrcodeImg;
    }
}
