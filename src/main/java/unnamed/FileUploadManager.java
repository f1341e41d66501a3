package unnamed;

import com.cynonex.o2o.db.resident.FileUpload;
import com.cynonex.o2o.resident.event.resident.FileUploadEvent;
import com.cynonex.o2o.resident.event.resident.PhotoFamilyCreateEvent;
import com.cynonex.o2o.resident.event.resident.PhotoSquareCreateEvent;
import com.cynonex.o2o.resident.event.resident.bean.FileUploadBean;
import com.cynonex.o2o.resident.event.resident.bean.IMImgMsgBean;
import com.cynonex.o2o.resident.event.resident.bean.PhotoFamilyBean;
import com.cynonex.o2o.resident.event.resident.bean.PhotoSquareBean;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads local files to cloud storage through the Qiniu SDK, at the host QiniuHelper names.
 *
 * <p>{@link #uploadFiles} sends a list of files, one after the other, and reports each file and
 * then the whole list. Background upload tasks (family and square photos, chat pictures) are
 * {@link FileUploadBean}s: {@link #postUploadRequest} stores the task in the fileupload table,
 * so it shows as pending, and hands it to FileUploadBusiness, which uploads it with
 * {@link #uploadFileBean}; {@link #updatePercent} tells the screens how far it got, and
 * {@link #onUploadResult} finishes it once every file is up: a photo is then created on the
 * server, and a chat picture is posted to the main bus with its address.
 *
 * <p>In a task, urls holds the local files, uploadInfo the JSON list of their storage keys (in the
 * same order) and successFiles the keys already uploaded.
 */
public class FileUploadManager {
    /** Task types, as stored in the fileupload table. */
    public static final int TYPE_PHOTO_FAMILY = 1;
    public static final int TYPE_PHOTO_SQUARE = 2;
    public static final int TYPE_CHAT_IMAGE = 3;

    /** Chat picture status once it is uploaded (1 while uploading). */
    public static final int CHAT_IMAGE_UPLOADED = 2;

    /** Ids of the events this class posts. */
    public static final long EVENT_ID_UPLOAD = 2816L;
    public static final long EVENT_ID_FAMILY_CREATE = 2817L;
    public static final long EVENT_ID_SQUARE_CREATE = 2818L;

    private static FileUploadManager instance = null;
    /** The last row id handed out, so two tasks stored in the same millisecond differ. */
    private static long lastRowId = 0;

    private UploadManager uploadManager = null;
    private String uploadHost = null;

    /**
     * Told of each file as its upload ends (ok or not), and of the whole list at the end: whether
     * every file went up, and the addresses of the files that did, in the order of the list.
     */
    public interface FileUploadListener {
        void oneComplete(ResponseInfo info, String file, String key);

        void complete(boolean isSuccess, ArrayList<String> urls);
    }

    public static synchronized FileUploadManager getInstance() {
        if (instance == null) {
            instance = new FileUploadManager();
        }
        return instance;
    }

    private FileUploadManager() {
    }

    /**
     * The SDK's upload manager for the current upload host. The SDK's own usage reports (to its
     * vendor's log server) are switched off, so uploads go to the upload host only.
     */
    private synchronized UploadManager getUploadManager() {
        String host = QiniuHelper.getUploadHost();
        if (uploadManager == null || !host.equals(uploadHost)) {
            com.qiniu.android.collect.Config.isRecord = false;
            com.qiniu.android.collect.Config.isUpload = false;
            Configuration configuration = new Configuration.Builder()
                    .zone(new FixedZone(new String[]{host}))
                    .useHttps(false)
                    .build();
            uploadManager = new UploadManager(configuration);
            uploadHost = host;
        }
        return uploadManager;
    }

    /**
     * Uploads files[i] under keys[i], one file after the other; the listener hears of each file
     * and then of the list (its addresses from QiniuHelper.getFileUrl). A failed file does not
     * stop the rest. The options (progress, for one) may be null.
     */
    public void uploadFiles(List<String> files, List<String> keys, String token,
                            FileUploadListener listener, UploadOptions options) {
        uploadNext(0, files, keys, token, listener, options, new ArrayList<String>(), true);
    }

    private void uploadNext(final int index, final List<String> files, final List<String> keys,
                            final String token, final FileUploadListener listener,
                            final UploadOptions options, final ArrayList<String> urls,
                            final boolean allOk) {
        if (index >= files.size()) {
            listener.complete(allOk, urls);
            return;
        }
        final String file = files.get(index);
        getUploadManager().put(file, keys.get(index), token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                boolean ok = info.isOK();
                if (ok) {
                    urls.add(QiniuHelper.getFileUrl(key));
                } else {
                    Logger.error("upload failed: " + file + ", " + info);
                }
                listener.oneComplete(info, file, key);
                uploadNext(index + 1, files, keys, token, listener, options, urls, allOk && ok);
            }
        }, options);
    }

    /**
     * Stores the task, so lists show it as pending until its item is created, and posts it for
     * FileUploadBusiness to upload.
     */
    public void postUploadRequest(FileUploadBean bean) {
        if (bean.getId() == 0) {
            bean.setId(newRowId());
        }
        FileUploadStore.saveFileUpload(toFileUpload(bean));
        ResidentManager.getInstance().postEvent(FileUploadEvent.createRequest(EVENT_ID_UPLOAD, bean));
    }

    /**
     * Uploads the task's files that are not up yet, each under its own key; the listener's
     * complete hears of every file of the task, including those uploaded before.
     */
    public void uploadFileBean(final FileUploadBean bean, String token, final FileUploadListener listener,
                               UploadOptions options) {
        final List<String> keys = keysOf(bean);
        List<String> files = new ArrayList<>();
        List<String> fileKeys = new ArrayList<>();
        for (int i = 0; i < bean.getUrls().size(); i++) {
            if (!bean.getSuccessFiles().contains(keys.get(i))) {
                files.add(bean.getUrls().get(i));
                fileKeys.add(keys.get(i));
            }
        }
        uploadFiles(files, fileKeys, token, new FileUploadListener() {
            @Override
            public void oneComplete(ResponseInfo info, String file, String key) {
                listener.oneComplete(info, file, key);
            }

            @Override
            public void complete(boolean isSuccess, ArrayList<String> urls) {
                listener.complete(isSuccess, fileUrls(keys));
            }
        }, options);
    }

    /**
     * Records that the file with this key is up, in the task and in its stored row.
     */
    public static void markFileUploaded(FileUploadBean bean, String key) {
        if (!bean.getSuccessFiles().contains(key)) {
            bean.getSuccessFiles().add(key);
        }
        FileUploadStore.saveFileUpload(toFileUpload(bean));
    }

    /**
     * Tells the screens how far a photo task got: its item (a PhotoFamilyBean or PhotoSquareBean,
     * with the task id) is posted to the main bus with the percentage. Chat pictures show no
     * progress.
     */
    public static void updatePercent(FileUploadBean bean, int percent) {
        if (bean.getType() == TYPE_PHOTO_FAMILY) {
            PhotoFamilyBean item = JsonUtils.fromJson(bean.getObjStr(), PhotoFamilyBean.class);
            item.setPercent(percent);
            EventBusManager.getInstance().postMain(item);
        } else if (bean.getType() == TYPE_PHOTO_SQUARE) {
            PhotoSquareBean item = JsonUtils.fromJson(bean.getObjStr(), PhotoSquareBean.class);
            item.setPercent(percent);
            EventBusManager.getInstance().postMain(item);
        }
    }

    /**
     * Finishes a task whose files are all up. A photo gets the addresses of its files and is
     * created on the server (the create business deletes the stored task once the server has
     * it); a chat picture gets its address and the uploaded status, its task is deleted, and it
     * is posted to the main bus.
     */
    public void onUploadResult(FileUploadBean bean) {
        List<String> urls = fileUrls(keysOf(bean));
        if (bean.getType() == TYPE_PHOTO_FAMILY) {
            PhotoFamilyBean item = JsonUtils.fromJson(bean.getObjStr(), PhotoFamilyBean.class);
            item.setPhotos(urls);
            ResidentManager.getInstance().postEvent(PhotoFamilyCreateEvent.create(EVENT_ID_FAMILY_CREATE, item));
        } else if (bean.getType() == TYPE_PHOTO_SQUARE) {
            PhotoSquareBean item = JsonUtils.fromJson(bean.getObjStr(), PhotoSquareBean.class);
            item.setPhotos(urls);
            ResidentManager.getInstance().postEvent(PhotoSquareCreateEvent.create(EVENT_ID_SQUARE_CREATE, item));
        } else if (bean.getType() == TYPE_CHAT_IMAGE) {
            IMImgMsgBean message = JsonUtils.fromJson(bean.getObjStr(), IMImgMsgBean.class);
            message.setImg(urls.get(0));
            message.setStatus(CHAT_IMAGE_UPLOADED);
            FileUploadStore.deleteFileUpload(bean.getTaskId());
            EventBusManager.getInstance().postMain(message);
        }
    }

    private static List<String> keysOf(FileUploadBean bean) {
        return JsonUtils.fromJson(bean.getUploadInfo(), new TypeToken<List<String>>() {
        }.getType());
    }

    private static ArrayList<String> fileUrls(List<String> keys) {
        ArrayList<String> urls = new ArrayList<>();
        for (String key : keys) {
            urls.add(QiniuHelper.getFileUrl(key));
        }
        return urls;
    }

    private static synchronized long newRowId() {
        lastRowId = Math.max(System.currentTimeMillis(), lastRowId + 1);
        return lastRowId;
    }

    /**
     * The stored row of a task: the file and key lists are kept as JSON text.
     */
    private static FileUpload toFileUpload(FileUploadBean bean) {
        return new FileUpload(bean.getId(), bean.getTaskId(), bean.getObjStr(), bean.getType(),
                bean.getSize(), bean.getUploadInfo(), JsonUtils.toJson(bean.getUrls()),
                JsonUtils.toJson(bean.getSuccessFiles()), bean.getHouseId());
    }
}
