/*
 * Wraps a FileUploadBean in a Request for an upload event, with a Response whose payload type is
 * the same FileUploadBean. No Rest interface is declared in this class.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.FileUploadBean;

import unnamed.BaseEvent;
import unnamed.BaseResponse;

public class FileUploadEvent extends BaseEvent<FileUploadEvent.Request, FileUploadEvent.Response> {

    /**
     * Public, like the createRequest factory that only calls it. The bean reference is stored as
     * passed, not copied.
     */
    public FileUploadEvent(long eventId,FileUploadBean fileUploadBean) {
        super(eventId);
        setRequest(new Request(fileUploadBean));
    }

    public static FileUploadEvent createRequest(long eventId, FileUploadBean fileUploadBean){
        return new FileUploadEvent(eventId, fileUploadBean);
    }

    public class Request  {

        /**
         * Package-private, so code in the same package can reach it directly as well as through
         * the getter and setter.
         */
        FileUploadBean fileUploadBean;

        public Request(FileUploadBean fileUploadBean) {
            this.fileUploadBean = fileUploadBean;
        }

        public FileUploadBean getFileUploadBean() {
            return fileUploadBean;
        }

        public void setFileUploadBean(FileUploadBean fileUploadBean) {
            this.fileUploadBean = fileUploadBean;
        }

    }

    public class Response extends BaseResponse<FileUploadBean> {

    }
}
