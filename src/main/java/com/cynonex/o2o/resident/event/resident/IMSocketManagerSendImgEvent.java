package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.IMImgMsgBean;

import unnamed.BaseEvent;

/**
 * 发送图片消息事件: queues an image message to one chat account for upload. The response is the
 * queued image message, which carries the upload task id.
 */
public class IMSocketManagerSendImgEvent extends BaseEvent<IMSocketManagerSendImgEvent.Request, IMImgMsgBean> {

    /**
     * The response type is IMImgMsgBean itself, with no BaseResponse wrapper and so no result code
     * of its own.
     */
    private IMSocketManagerSendImgEvent(long eventId, long targetId, String img) {
        super(eventId);
        setRequest(new Request(targetId, img));
    }

    /**
     * @param targetId the account the image goes to
     * @param img      the local path of the image
     */
    public static IMSocketManagerSendImgEvent createEvent(long eventId, long targetId, String img) {
        return new IMSocketManagerSendImgEvent(eventId, targetId, img);
    }

    public class Request {
        /**
         * No serialized names: this request never becomes JSON and is used only inside the app.
         */
        private long targetId;
        private String img;

        public Request(long targetId, String img) {
            this.targetId = targetId;
            this.img = img;
        }

        public long getTargetId() {
            return targetId;
        }

        public String getImg() {
            return img;
        }
    }
}
