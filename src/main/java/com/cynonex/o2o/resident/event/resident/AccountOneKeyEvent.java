/*
 * Event requesting the owner's wave. Each factory builds a Request holding the type and a local
 * cache path, plus a fromServer flag kept on the event. Rest posts only the type, because
 * cachePath is transient and skipped by Gson. createResponse lets a locally obtained WaveBean be
 * set as the response without a network reply.
 */
package com.cynonex.o2o.resident.event.resident;

import com.cynonex.o2o.resident.event.resident.bean.WaveBean;
import com.google.gson.annotations.SerializedName;

import retrofit2.http.Body;
import retrofit2.http.POST;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.BaseResponse;

/**
 * Description: 一键式操作请求
 */

public class AccountOneKeyEvent extends BaseEvent<AccountOneKeyEvent.Request, AccountOneKeyEvent.Response> {

    public static final String OWNER = "owner";
    public static final String VISTER = "visitor";

    /**
     * 一键式请求
     *
     * @param eventId 消息ID
     * @param type    {@link #OWNER} 或 {@link  #VISTER} 注意区分
     */
    private AccountOneKeyEvent(long eventId, String type, String cachePath, String url, boolean fromServer) {
        super(eventId);

        setRequest(new Request(type, url, cachePath));
        setFromServer(fromServer);
    }

    private AccountOneKeyEvent(long eventId, String type, String cachePath, boolean fromServer) {
        super(eventId);

        setRequest(new Request(type, cachePath));
        setFromServer(fromServer);
    }

    /**
     * Defaults to true, but both constructors overwrite it with their fromServer argument.
     */
    public boolean fromServer = true;

    public boolean isFromServer() {
        return fromServer;
    }

    public void setFromServer(boolean fromServer) {
        this.fromServer = fromServer;
    }

    /**
     * 获取业主的一键式
     *
     * @param eventId 消息id
     * @return 请求对象
     */
    public static AccountOneKeyEvent getOwnerWave(long eventId, String cachePath) {
        // Same as the overload below with fromServer set to true.
        return new AccountOneKeyEvent(eventId, OWNER, cachePath, true);
    }

    /**
     * 获取业主的一键式
     *
     * @param eventId 消息id
     * @return 请求对象
     */
    public static AccountOneKeyEvent getOwnerWave(long eventId, String cachePath, boolean fromServer) {
        return new AccountOneKeyEvent(eventId, OWNER, cachePath, fromServer);
    }

    /**
     * 创建请求返回请求对象
     */
    public void createResponse(WaveBean bean) {
        Response response = new Response();
        // Builds the response locally, with ret 0 and the given bean as the result.
        response.setRet(0);
        response.setResult(bean);
        setResponse(response);
    }

    public interface Rest {
        /**
         * 一键式请求
         *
         * @param request {@link Request}
         * @return {@link Response}
         */
        @POST("device/wave/create")
        Action<Response> createRequest(@Body Request request);
    }

    public class Request {
        /**
         * 访客{@link #VISTER}
         * 业主{@link #OWNER}
         */
        @SerializedName("type")
        private String type;
        /**
         * Transient, so it is left out of the posted body and only type is serialized.
         */
        private transient String cachePath;

        public Request(String type, String cachePath) {
            this.type = type;
            this.cachePath = cachePath;
        }

        public Request(String type, String url, String cachePath) {
            this.type = type;
            this.cachePath = cachePath;
        }

        public String getCachePath() {
            return cachePath;
        }

        public void setCachePath(String cachePath) {
            this.cachePath = cachePath;
        }

        public boolean isOwner() {
            // True only for exactly "owner"; null and "visitor" both give false.
            return (type == null ? false : type.equals(OWNER));
        }
    }

    public class Response extends BaseResponse<WaveBean> {
    }


}
