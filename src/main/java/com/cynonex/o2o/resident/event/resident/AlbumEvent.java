/*
 * Carries an Android Context in a request to read the photo album, and its Response holds a list
 * of AlbumFolder objects. The factory takes an int event id, which widens to the long the
 * constructor needs. The constructor then builds the Request around the context.
 */
package com.cynonex.o2o.resident.event.resident;

import android.content.Context;

import com.cynonex.o2o.resident.event.resident.bean.AlbumFolder;

import java.util.List;

import unnamed.BaseEvent;

/**
 * 读取相册
 */
public class AlbumEvent extends BaseEvent<AlbumEvent.Request,AlbumEvent.Response> {


    private AlbumEvent(long eventId, Context context) {
        super(eventId);
        this.setRequest(new Request(context));
    }

    public static AlbumEvent create(int eventId, Context context) {
        return new AlbumEvent(eventId,context);
    }

    public class Request {
        private Context context;

        public Request(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public void setContext(Context context) {
            this.context = context;
        }


    }

    /**
     * Unlike Request, this is a static nested class, so it can be created without an AlbumEvent
     * instance.
     */
    public static class Response {
        private List<AlbumFolder> imageFolderList;

        public List<AlbumFolder> getFolderList() {
            return imageFolderList;
        }

        public void setFolderList(List<AlbumFolder> folderList) {
            this.imageFolderList = folderList;
        }
    }

}
