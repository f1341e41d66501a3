/*
 * Builds a photo picker's folder list from the device's shared image store. getAllPictures reads
 * every JPEG and PNG entry, newest first. processAlbumInfo then places each image in an "all
 * pictures" folder and in a folder for its parent directory. All work runs synchronously inside
 * the request, so there is no subscription to cancel.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.AlbumEvent;
import com.cynonex.o2o.resident.event.resident.bean.AlbumBean;
import com.cynonex.o2o.resident.event.resident.bean.AlbumFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BaseEvent;

public class AlbumBusiness extends BaseBusiness {

    public AlbumBusiness(BaseEvent event) {
        super(event);
    }

    @Override
    protected void process() {
        // Any other event type gets no answer here.
        if (getEvent() instanceof AlbumEvent) {
            processAlbumInfo((AlbumEvent) getEvent());
        }
    }

    public static ArrayList<AlbumBean> getAllPictures(Context context) {
        ArrayList<AlbumBean> picturemaps = new ArrayList<AlbumBean>();
        // 存放所有外部存储器中的图片
        Map<String, AlbumBean> map = new HashMap<String, AlbumBean>();

        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = context.getContentResolver();
        // query may return null, in which case an empty list is returned.
        Cursor mCursor = mContentResolver.query(mImageUri, null,
                MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[] { "image/jpeg", "image/png" },
                MediaStore.Images.Media.DATE_ADDED);

        if (mCursor == null) {
            return picturemaps;
        }
        while (mCursor.moveToNext()) {
            // The DATA column gives the image's file path, which processAlbumInfo later splits
            // into folder and name.
            AlbumBean item = new AlbumBean(mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA)));
            String image_id = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media._ID));
            map.put(image_id, item);
            // Inserting each row at index 0 reverses the cursor's oldest-first order, so the
            // newest image comes first.
            picturemaps.add(0, item);
        }
        mCursor.close();

        return picturemaps;
    }

    public void processAlbumInfo(AlbumEvent event) {
        Context context = event.request().getContext();
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = context.getContentResolver();
        if (mContentResolver == null) {
            // Error code 2 is returned when no content resolver is available, before any query is
            // run.
            responseError(2, "无权限");
            return;
        }
        ArrayList<AlbumBean> images = getAllPictures(context);
        Map<String, AlbumFolder> map = new HashMap<>();
        List<AlbumFolder> folders = new ArrayList<>();

        AlbumEvent.Response response = new AlbumEvent.Response();
        // The response is attached before it is filled; the folders list is the same object, so
        // folders added later are still visible in the answer.
        event.setResponse(response);
        response.setFolderList(folders);

        AlbumFolder allImagesFloder = new AlbumFolder();
        // The all-pictures folder is always the first entry. Directory keys are absolute paths, so
        // they cannot collide with this label key.
        allImagesFloder.setName("所有图片");
        map.put("所有图片", allImagesFloder);
        folders.add(allImagesFloder);
        for (AlbumBean item : images) {
            String path = item.getUrl();

            File parentFile = new File(path).getParentFile();
            // A path with no parent directory is left out of every folder, including the
            // all-pictures folder.
            if(parentFile == null) {
                continue;
            }
            allImagesFloder.getImgList().add(item);
            String dirPath = parentFile.getAbsolutePath();
            // A folder is created the first time its directory is seen, so folders follow the
            // newest-first order of their first image.
            if(map.containsKey(dirPath)) {
                AlbumFolder folder = map.get(dirPath);
                folder.getImgList().add(item);
            }
            else {
                AlbumFolder folder = new AlbumFolder();
                folder.setName(parentFile.getName());
                folder.getImgList().add(item);
                map.put(dirPath, folder);
                folders.add(folder);
            }
        }

        responseSuccess();
    }

    @Override
    public void abort() {

    }

}
