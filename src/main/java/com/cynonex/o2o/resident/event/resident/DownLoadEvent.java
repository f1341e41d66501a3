/*
 * Describes one download from a URL to a save path and tracks its progress in a mutable Response.
 * The factories choose how progress is shown: FLAG_NONE with progress off, or FLAG_NOTIFICATION or
 * FLAG_DIALOG with progress on. The bytes come through the streaming Rest.download call. Each of
 * the three create*Response methods builds the Response on first use and afterwards updates that
 * same object in place. Holders of the Response therefore see one instance whose flag moves
 * between prepare, downloading and success.
 */
package com.cynonex.o2o.resident.event.resident;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.DownloadBody;

public class DownLoadEvent extends BaseEvent<DownLoadEvent.Request, DownLoadEvent.Response> {


    public static final int FLAG_NONE = 0;
    public static final int FLAG_NOTIFICATION = 1;
    public static final int FLAG_DIALOG = 2;

    /**
     * The default is FLAG_NOTIFICATION, but the only constructor overwrites it with the value
     * passed in.
     */
    private int showType = FLAG_NOTIFICATION;
    private boolean showProgress = false;

    public DownLoadEvent(long eventId, String url, String saveFile, int showType, boolean showProgress, Object obj) {
        super(eventId);
        this.showType = showType;
        this.showProgress = showProgress;
        setRequest(new Request(url, saveFile, obj));
    }

    /**
     * Silent download with FLAG_NONE and progress off, so isShowNotification and isShowDialog both
     * return false.
     */
    public static DownLoadEvent createDownLoadEvent(long eventId, String url, String saveFile) {
        return new DownLoadEvent(eventId, url, saveFile, FLAG_NONE, false, null);
    }

    /**
     * Yields FLAG_NOTIFICATION with progress on and attaches obj to the Request.
     */
    public static DownLoadEvent createDownLoadEvent(long eventId, String url, String saveFile, boolean showNotifacation, Object obj) {
        return new DownLoadEvent(eventId, url, saveFile, FLAG_NOTIFICATION, true, obj);
    }

    /**
     * Same as the notification overload but with FLAG_DIALOG, so isShowDialog is true and
     * isShowNotification is false.
     */
    public static DownLoadEvent createDownLoadFroDialogEvent(long eventId, String url, String saveFile, boolean showNotifacation, Object obj) {
        return new DownLoadEvent(eventId, url, saveFile, FLAG_DIALOG, true, obj);
    }

    /**
     * @return whether show notification
     */
    public boolean isShowNotification() {
        return showType == FLAG_NOTIFICATION;
    }

    public boolean isShowDialog() {
        return showType == FLAG_DIALOG;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
    }

    /**
     * The first call builds a Response flagged FLAG_DOWNING, and later calls overwrite current and
     * total size on that same object. Example: calls with (1000, 200) and then (1000, 600) leave
     * one Response with curdown 600 and totleLength 1000, and isDowning true.
     */
    public void createPrgressResponse(long totleSize, long curSize) {
        if (response() == null) {
            setResponse(new Response(totleSize, curSize, Response.FLAG_DOWNING));
        } else {
            response().setCurdown(curSize);
            response().setTotleLength(totleSize);
            response().setFlag(Response.FLAG_DOWNING);
        }
    }

    /**
     * Follows the same reuse rule as the progress method but ends with FLAG_SUCCESS, so isFinish
     * becomes true and isDowning false.
     */
    public void createSuccessResponse(long totleSize, long curSize) {
        if (response() == null) {
            setResponse(new Response(totleSize, curSize, Response.FLAG_SUCCESS));
        } else {
            response().setCurdown(curSize);
            response().setTotleLength(totleSize);
            response().setFlag(Response.FLAG_SUCCESS);
        }
    }

    /**
     * A Response created here has both sizes at zero. An existing Response keeps its last sizes,
     * and only its flag changes to FLAG_PREPARE_START.
     */
    public void createPrepareResponse() {
        if (response() == null) {
            setResponse(new Response(Response.FLAG_PREPARE_START));
        } else {
            response().setFlag(Response.FLAG_PREPARE_START);
        }
    }

    public interface Rest {
        @Streaming
        @GET
        Action<DownloadBody> download(@Url String url);
    }

    public class Response {
        public static final int FLAG_ERROR = -1;
        public static final int FLAG_DOWNING = 0;
        public static final int FLAG_SUCCESS = 1;
        public static final int FLAG_PREPARE_START = 2;
        /**
         * Set by the create methods; isDowning, isPreper and isFinish each compare it with one
         * constant.
         */
        private int flag;
        private long totleLength;
        private long curdown;

        public Response(int flag) {
            this.flag = flag;
        }

        public Response(long totleLength, long curdown, int flag) {
            this.totleLength = totleLength;
            this.curdown = curdown;
            this.flag = flag;
        }

        public long getCurdown() {
            return curdown;
        }

        public void setCurdown(long curdown) {
            this.curdown = curdown;
        }

        public boolean isDowning() {
            return flag == FLAG_DOWNING;
        }


        public boolean isPreper() {
            return flag == FLAG_PREPARE_START;
        }


        public boolean isFinish() {
            return flag == FLAG_SUCCESS;
        }


        public void setFlag(int flag) {
            this.flag = flag;
        }

        public long getTotleLength() {
            return totleLength;
        }

        public void setTotleLength(long totleLength) {
            this.totleLength = totleLength;
        }
    }

    public class Request {
        private String url;
        private String savePath;
        /**
         * transient keeps Gson from writing this caller-supplied object. It stays null when the
         * two-argument constructor is used.
         */
        private transient Object obj = null;

        public Request(String url, String saveFile) {
            this.url = url;
            this.savePath = saveFile;
        }

        public Request(String url, String saveFile, Object obj) {
            this.url = url;
            this.savePath = saveFile;
            this.obj = obj;
        }

        public String getSavePath() {
            return savePath;
        }

        /**
         * Named setSaveFile, but it writes savePath, the value getSavePath returns.
         */
        public void setSaveFile(String savePath) {
            this.savePath = savePath;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public Object getObj() {
            return obj;
        }

        public void setObj(Object obj) {
            this.obj = obj;
        }
    }


}
