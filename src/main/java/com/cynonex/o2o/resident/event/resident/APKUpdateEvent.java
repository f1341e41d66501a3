/*
 * Version-check event. createRequest turns the integer version code into a Request, and Rest posts
 * it to the update endpoint. The Response carries a VersionBean result plus a local checked flag.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.VersionBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.BaseResponse;

public class APKUpdateEvent extends BaseEvent<APKUpdateEvent.Request, APKUpdateEvent.Response> {

    /**
     * 版本校验
     *
     * @param eventId     消息ID
     * @param versionCode 当前版本号
     */
    public static APKUpdateEvent createRequest(long eventId, int versionCode) {
        // The code is sent as a string under the key versionCode, so 12 becomes "12".
        return new APKUpdateEvent(eventId, ("" + versionCode));
    }

    private APKUpdateEvent(long eventId, String versionCode) {
        super(eventId);

        setRequest(new Request(versionCode));
    }

    public class Request {

        public Request(String versionCode) {
            this.versionCode = versionCode;
        }

        @SerializedName("versionCode")
        private String versionCode;
    }

    public class Response extends BaseResponse<VersionBean> {
        /**
         * Starts false and changes only through setChecked.
         */
        private boolean isChecked = false;

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }

    public interface Rest {

        @POST("version/app/androidUpdate")
        Action<Response> createRequest(@Body Request request);
    }
}
