package unnamed;

import com.cynonex.o2o.resident.event.resident.bean.FileUploadBean;
import com.cynonex.o2o.resident.event.resident.bean.IMImgMsgBean;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Turns a chat picture waiting to be sent into an upload task for {@link FileUploadManager}.
 */
public class ImgMsgUploadMapper {

    /**
     * A task for the message's local picture under a new storage key; the message itself is kept
     * in the task, to be finished with the picture's address once it is up.
     */
    public static FileUploadBean toFileUploadBean(IMImgMsgBean message) {
        FileUploadBean task = new FileUploadBean();
        task.setType(FileUploadManager.TYPE_CHAT_IMAGE);
        task.setTaskId(message.getTaskId());
        // The whole message goes into the task as JSON so it can be finished after the upload.
        task.setObjStr(JsonUtils.toJson(message));
        // A mutable list holding the single local path, matching the one key below and a size of
        // 1.
        task.setUrls(new ArrayList<>(Collections.singletonList(message.getImg())));
        // A fresh key on each call, so mapping the same message twice gives two different keys.
        task.setUploadInfo(JsonUtils.toJson(Collections.singletonList(QiniuHelper.newChatImageKey())));
        task.setSize(1);
        return task;
    }
}
