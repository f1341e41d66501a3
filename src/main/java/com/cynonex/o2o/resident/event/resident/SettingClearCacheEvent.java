/*
 * Carries a list of file paths in its request. The event has no REST interface and its Response
 * has no fields, so acting on the paths is left to whatever handles the event.
 */
package com.cynonex.o2o.resident.event.resident;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import unnamed.BaseEvent;

public class SettingClearCacheEvent
        extends BaseEvent<SettingClearCacheEvent.Request, SettingClearCacheEvent.Response> {

    public static SettingClearCacheEvent create(long eventId, List<String> filePath) {
        return new SettingClearCacheEvent(eventId, filePath);
    }

    private SettingClearCacheEvent(long eventId, List<String> filePath) {
        super(eventId);
        setRequest(new Request(filePath));
    }

    public class Response {

    }

    public class Request {

        @SerializedName("fileList")
        private List<String> fileList;

        /**
         * Stores the caller's list as given, without copying. The fileList key only matters if the
         * request is serialised with Gson.
         */
        public Request(List<String> fileList) {
            this.fileList = fileList;
        }

        public List<String> getFileList() {
            return fileList;
        }

        public void setFileList(List<String> fileList) {
            this.fileList = fileList;
        }
    }

}
