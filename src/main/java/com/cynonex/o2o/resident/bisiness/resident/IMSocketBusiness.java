/*
 * Dispatches chat events by runtime type to overloaded process methods. Contacts and message lists
 * are REST calls whose replies are not processed here. Sending an image builds a message bean,
 * queues it for upload through FileUploadManager and answers at once. The last REST subscription
 * is kept so abort can cancel it.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.IMSocketContactsListEvent;
import com.cynonex.o2o.resident.event.resident.IMSocketManagerSendImgEvent;
import com.cynonex.o2o.resident.event.resident.IMSocketMsgListEvent;
import com.cynonex.o2o.resident.event.resident.bean.FileUploadBean;
import com.cynonex.o2o.resident.event.resident.bean.IMImgMsgBean;

import java.util.UUID;

import unnamed.BaseEvent;
import unnamed.FileUploadManager;
import unnamed.ImgMsgUploadMapper;
import unnamed.Subscription;

public class IMSocketBusiness extends BaseBusiness {

    private Subscription subscription = null;

    public IMSocketBusiness(BaseEvent event) {
        super(event);
    }

    @Override
    protected void process() {

        // The cast selects the matching overload; unmatched event types do nothing.
        if (getEvent() instanceof IMSocketContactsListEvent)
            process((IMSocketContactsListEvent) getEvent());
        else if (getEvent() instanceof IMSocketMsgListEvent)
            process((IMSocketMsgListEvent) getEvent());
        else if (getEvent() instanceof IMSocketManagerSendImgEvent)
            process((IMSocketManagerSendImgEvent) getEvent());
    }

    private void process(IMSocketContactsListEvent event) {
        RestCallback restCallback = new RestCallback<IMSocketContactsListEvent.Response>() {
            @Override
            public boolean onResponse(IMSocketContactsListEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        IMSocketContactsListEvent.Rest request = getRetrofit().create(IMSocketContactsListEvent.Rest.class);
        subscription = startRest(request.createRequest(event.request().getToken()), restCallback);
    }

    private void process(IMSocketMsgListEvent event) {
        RestCallback restCallback = new RestCallback<IMSocketMsgListEvent.Response>() {
            @Override
            public boolean onResponse(IMSocketMsgListEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }
        };

        IMSocketMsgListEvent.Rest request = getRetrofit().create(IMSocketMsgListEvent.Rest.class);
        // The message list is requested by token, relation id, number and size, all taken directly
        // from the event request.
        subscription = startRest(request.createRequest(event.request().getToken(), event.request().getRelationId(), event.request().getNumber(), event.request().getSize()), restCallback);
    }

    /**
     * 物业管理人员发送信息时的业务处理
     */
    private void process(IMSocketManagerSendImgEvent event) {

        // The response is given before the upload finishes. The bean gets status 1 and a random
        // UUID task id, is mapped to an upload request and posted, and is then handed back as the
        // event response.
        IMImgMsgBean imgMsgBean = new IMImgMsgBean();
        imgMsgBean.setId(event.request().getTargetId());
        imgMsgBean.setImg(event.request().getImg());
        imgMsgBean.setStatus(1);
        imgMsgBean.setTaskId(UUID.randomUUID().toString());

        FileUploadBean fileUploadBean = ImgMsgUploadMapper.toFileUploadBean(imgMsgBean);
        FileUploadManager.getInstance().postUploadRequest(fileUploadBean);

        event.setResponse(imgMsgBean);
        responseSuccess();
    }

    @Override
    public void abort() {
        // This has no effect after an image send, which starts no subscription.
        if (subscription != null && !subscription.isUnsubscribed()) subscription.unsubscribe();
    }
}
