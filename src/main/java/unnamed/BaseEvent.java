/*
 * Base for request/response events: a subclass carries a typed request K and response V, an event
 * id fixed at construction, and a mutable ResultInfo holding a result code and message. Callers
 * fill in the request, later store the response, and call setResult; isSuccess then returns true
 * only when the result code is 0. The result starts at code -1 with an empty message, so an event
 * whose result was never set counts as failed.
 */
package unnamed;

/**
 * 基础事件类
 */
public abstract class BaseEvent<K, V> {
    /**
     * Defaults to 0, but the only constructor always overwrites it.
     */
    private long eventId = 0;

    public BaseEvent(long eventId) {
        this.eventId = eventId;
    }

    public long getEventId() {
        return eventId;
    }

    /**
     * ResultInfo:资源调用结果信息
     */
    public static class ResultInfo {
        // 资源调用结果码
        private int resultCode = -1;

        // 资源调用结果消息
        private String resultMessage = "";

        /**
         * ResultInfo：构造函数
         *
         * @param code 资源调用结果码
         * @param msg  资源调用结果码描述
         */
        public ResultInfo(int code, String msg) {
            // Both values are stored as given, so a null msg replaces the empty-string default.
            resultCode = code;
            resultMessage = msg;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public int getResultCode() {
            return resultCode;
        }

        public void setResultMessage(String resultMsg) {
            this.resultMessage = resultMsg;
        }

        public String getResultMessage() {
            return resultMessage;
        }

        /**
         * The code and message under the names the screens use.
         */
        public int getCode() {
            return resultCode;
        }

        /**
         * Writes the same field as setResultCode; there is no matching setMessage, so the message
         * changes only through setResultMessage.
         */
        public void setCode(int code) {
            resultCode = code;
        }

        public String getMessage() {
            return resultMessage;
        }

    }

    // 资源调用结果信息
    public ResultInfo result = new ResultInfo(-1, "");

    // 资源调用结果信息
    public ResultInfo getResult() {
        // Returns the live object rather than a copy, so changes made through it affect isSuccess.
        return result;
    }

    /**
     * Changes only the code and keeps the previous message.
     */
    public void setResult(int resultCode) {
        result.setResultCode(resultCode);
    }

    public void setResult(int resultCode, String resultMessage) {
        result.setResultCode(resultCode);
        result.setResultMessage(resultMessage);
    }

    public boolean isSuccess() {
        // The result field is public and can be set to null; that case counts as failure rather
        // than throwing.
        if (result == null) {
            return false;
        }

        if (result.getResultCode() == 0) {
            return true;
        }

        return false;
    }

    public K request() {
        return request;
    }

    public void setRequest(K request) {
        this.request = request;
    }

    public void setResponse(V response) {
        this.response = response;
    }

    public V response() {
        return response;
    }

    /**
     * Returns the same stored response as response(), which is null until setResponse is called.
     */
    public V createResponse() {
        return response;
    }

    /**
     * Both stay null until setRequest or setResponse assigns them; subclasses can also write them
     * directly because they are protected.
     */
    protected K request;
    protected V response;

}
