package com.cynonex.o2o.resident.event.resident;

import unnamed.BaseEvent;

/**
 * 监控抓拍事件: saves a picture of the current video call into a directory. The response holds
 * the saved file's path.
 */
public class MonitorSnapshotEvent extends BaseEvent<MonitorSnapshotEvent.Request, MonitorSnapshotEvent.Response> {

    private MonitorSnapshotEvent(long eventId, String savePath) {
        super(eventId);
        // savePath is a directory. The file name is not chosen here, and the full path comes back
        // in the response.
        setRequest(new Request(savePath));
    }

    /**
     * @param savePath the directory, ending with a separator, the picture is saved in
     */
    public static MonitorSnapshotEvent create(long eventId, String savePath) {
        return new MonitorSnapshotEvent(eventId, savePath);
    }

    /**
     * Registers a response holding the path of the saved picture.
     */
    public void createResponse(String filePath) {
        // filePath is the full path of the written picture inside savePath.
        setResponse(new Response(filePath));
    }

    public class Request {
        private String savePath;

        public Request(String savePath) {
            this.savePath = savePath;
        }

        public String getSavePath() {
            return savePath;
        }
    }

    public class Response {
        private String filePath;

        public Response(String filePath) {
            this.filePath = filePath;
        }

        public String getFilePath() {
            return filePath;
        }
    }
}
