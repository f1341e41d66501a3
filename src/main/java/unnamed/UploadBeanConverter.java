package unnamed;

import com.cynonex.o2o.db.resident.FileUpload;
import com.cynonex.o2o.resident.event.resident.bean.FileUploadBean;
import com.cynonex.o2o.resident.event.resident.bean.PhotoFamilyBean;
import com.cynonex.o2o.resident.event.resident.bean.PhotoSquareBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns family and square photos into upload tasks for {@link FileUploadManager}, and stored
 * tasks back into the photos they carry, so photos still uploading can be listed.
 */
public class UploadBeanConverter {

    /**
     * A task for the photo's local pictures, in the current house, each under a new storage key.
     */
    public static FileUploadBean toFileUploadBean(PhotoFamilyBean bean) {
        return newTask(FileUploadManager.TYPE_PHOTO_FAMILY, bean.getTaskId(), JsonUtils.toJson(bean),
                bean.getPhotos());
    }

    public static FileUploadBean toFileUploadBean(PhotoSquareBean bean) {
        return newTask(FileUploadManager.TYPE_PHOTO_SQUARE, bean.getTaskId(), JsonUtils.toJson(bean),
                bean.getPhotos());
    }

    private static FileUploadBean newTask(int type, String taskId, String objStr, List<String> files) {
        // One new storage key per file, in the same order: key i names file i of the urls.
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            keys.add(QiniuHelper.newPhotoKey());
        }
        FileUploadBean task = new FileUploadBean();
        task.setType(type);
        task.setTaskId(taskId);
        task.setObjStr(objStr);
        // A copy, so later changes to the photo's list do not alter the task.
        task.setUrls(new ArrayList<>(files));
        task.setUploadInfo(JsonUtils.toJson(keys));
        task.setSize(files.size());
        // The house comes from the session when the task is made, not from the photo.
        task.setHouseId(UserSession.getInstance().getHouseId());
        return task;
    }

    /**
     * The family photos of the stored tasks, each with how far its upload got; null for null.
     */
    public static List<PhotoFamilyBean> toPhotoFamilyBeans(List<FileUpload> uploads) {
        if (uploads == null) {
            return null;
        }
        List<PhotoFamilyBean> beans = new ArrayList<>();
        for (FileUpload upload : uploads) {
            // objStr is the photo JSON written by toFileUploadBean. Only the percentage is taken
            // from the stored task.
            PhotoFamilyBean bean = JsonUtils.fromJson(upload.getObjStr(), PhotoFamilyBean.class);
            bean.setPercent(percentOf(upload));
            beans.add(bean);
        }
        return beans;
    }

    public static List<PhotoSquareBean> toPhotoSquareBeans(List<FileUpload> uploads) {
        if (uploads == null) {
            return null;
        }
        List<PhotoSquareBean> beans = new ArrayList<>();
        for (FileUpload upload : uploads) {
            PhotoSquareBean bean = JsonUtils.fromJson(upload.getObjStr(), PhotoSquareBean.class);
            bean.setPercent(percentOf(upload));
            beans.add(bean);
        }
        return beans;
    }

    /**
     * The share of the task's files already uploaded, as a percentage.
     */
    private static int percentOf(FileUpload upload) {
        List<String> files = JsonUtils.fromJson(upload.getUrls(), new TypeToken<List<String>>() {
        }.getType());
        List<String> done = JsonUtils.fromJson(upload.getSuccessFiles(), new TypeToken<List<String>>() {
        }.getType());
        // An empty file list gives 0 instead of dividing by zero. Integer division rounds down: 2
        // of 3 files gives 66.
        return files.isEmpty() ? 0 : done.size() * 100 / files.size();
    }
}
