package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.WaveBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.BaseResponse;

/**
 * 访客邀请声波: creates a new visitor invitation wave on the server, or, when a url is given,
 * downloads an existing wave's audio into the cache for playback.
 */
public class InvitationCreateEvent extends BaseEvent<InvitationCreateEvent.Request, InvitationCreateEvent.Response> {

    /**
     * When true the audio is fetched again; when false a copy already cached may be used.
     */
    public boolean fromServer = true;

    private InvitationCreateEvent(long eventId, String url, String cachePath, boolean fromServer) {
        super(eventId);
        setRequest(new Request(url, cachePath));
        // Assigned after the field default, so the value passed in always wins.
        this.fromServer = fromServer;
    }

    /**
     * 创建访客声波
     *
     * @param cachePath the directory the wave audio is cached in
     */
    public static InvitationCreateEvent getVisitorWave(long eventId, String cachePath) {
        // url stays null, which marks a request to create a wave.
        return new InvitationCreateEvent(eventId, null, cachePath, true);
    }

    /**
     * 下载访客声波音频
     *
     * @param url       the wave's audio url
     * @param cachePath the file the audio is saved to
     */
    public static InvitationCreateEvent getVisitorWaveResource(long eventId, String url, String cachePath,
                                                               boolean fromServer) {
        // With fromServer false an already cached copy of the audio may be used.
        return new InvitationCreateEvent(eventId, url, cachePath, fromServer);
    }

    /**
     * Registers a response holding the given wave, built without a server call.
     */
    public void createResponse(WaveBean bean) {
        // For a wave that was not fetched from the server, e.g. one already at hand.
        Response response = new Response();
        response.setResult(bean);
        setResponse(response);
    }

    public interface Rest {
        /**
         * Needs no parameters beyond the token header; the body carries none of Request's fields.
         */
        @POST("device/invitation/create")
        Action<Response> createRequest(@Body Request request);
    }

    /**
     * url and cachePath are local only: transient, so Gson sends an empty body.
     */
    public class Request {
        private transient String url;
        private transient String cachePath;

        public Request(String url, String cachePath) {
            this.url = url;
            this.cachePath = cachePath;
        }

        /**
         * Null when a new wave is to be created.
         */
        public String getUrl() {
            return url;
        }

        public String getCachePath() {
            return cachePath;
        }
    }

    /**
     * The result is the created wave, or the one given to createResponse.
     */
    public class Response extends BaseResponse<WaveBean> {

    }
}
