/*
 * Builds a content-version update request from a JSON string. createRequest forwards to the
 * private constructor, which parses versionInfo into a Request, falls back to an empty Request
 * when parsing yields null, and attaches a local save path. Rest.createRequest posts the Request
 * to version/content/androidUpdate, and the reply is a DataResponse holding a list of
 * WebUpdateBean.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.WebUpdateBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.DataResponse;
import unnamed.JsonUtils;

/**
 * App Web Content 更新
 */
public class WebContentUpdateEvent extends BaseEvent<WebContentUpdateEvent.Request, WebContentUpdateEvent.Response>{

    /**
     * @param versionInfo, example: {"versions":[{"moduleId":"...","versionName":"..."}]}
     */
    public static WebContentUpdateEvent createRequest(long eventID, String versionInfo, String savePath){
        // versionInfo is expected to match the versions layout of the Request below; keys that do
        // not match are ignored by the JSON mapping.
        return new WebContentUpdateEvent(eventID, versionInfo, savePath);
    }

    private WebContentUpdateEvent(long eventID, String versionInfo, String savePath) {
        super(eventID);
        Request request = JsonUtils.fromJson(versionInfo, Request.class);
        // When the fallback is used, versions stays null, so the posted body carries no module
        // list.
        if (null == request) {
            request = new Request();
        }
        // Set after parsing so it applies on both paths and a savePath field inside versionInfo
        // could not take effect.
        request.setSavePath(savePath);
        setRequest(request);
    }

    public interface Rest {
        @POST("version/content/androidUpdate")
        public Action<Response> createRequest(@Body Request request);
    }


    public class Request {
        @SerializedName("versions")
        private List<Module> versions;

        public List<Module> getVersions() {
            return versions;
        }

        public void setVersions(List<Module> versions) {
            this.versions = versions;
        }

        /**
         * Transient, so Gson neither reads it from versionInfo nor sends it in the body; it exists
         * only on the client side.
         */
        private transient String savePath;
        public String getSavePath() {
            return savePath;
        }

        public void setSavePath(String savePath) {
            this.savePath = savePath;
        }

        /**
         * Each entry maps one object of the versions array through its moduleId and versionName
         * keys; it has no accessors.
         */
        public class Module {
            @SerializedName("moduleId")
            private String moduleId;

            @SerializedName("versionName")
            private String versionName;
        }

    }

    public class Response extends DataResponse<List<WebUpdateBean>> {
    }
}
