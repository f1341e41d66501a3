/*
 * Uploads the files described by a FileUploadEvent's bean through FileUploadManager, using an
 * upload token from QiniuHelper. A per-file callback marks each successfully uploaded key on the
 * bean. A progress handler turns each file's percent into one overall percent stored on the bean.
 * The final callback either hands the bean back to the manager or reports an error on the event.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.FileUploadEvent;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;

import java.util.ArrayList;

import unnamed.BaseEvent;
import unnamed.FileUploadManager;
import unnamed.ProgressHelper;
import unnamed.QiniuHelper;
import unnamed.Subscription;

/**
 * 文件上传业务
 *
 */
public class FileUploadBusiness extends BaseBusiness {

    private Subscription subscription = null;

    public FileUploadBusiness(BaseEvent event) {
        super(event);
    }

    @Override
    protected void process() {
        if (getEvent() instanceof FileUploadEvent) {
            processFileUpload((FileUploadEvent) getEvent());
        }
    }

    private void processFileUpload(final FileUploadEvent event) {

        //文件上传回调监听器
        FileUploadManager.FileUploadListener fileUploadListener = new FileUploadManager.FileUploadListener() {
            @Override
            public void oneComplete(ResponseInfo respInfo, String url, String key) {
                // A failed single-file response is not marked. The overall outcome arrives later
                // through complete.
                if(respInfo.isOK()){
                    //成功
                    FileUploadManager.markFileUploaded(event.request().getFileUploadBean(), key);
                }
            }

            @Override
            public void complete(boolean isSuccess, ArrayList<String> keyAndToken) {
                // On success no response is sent from here, and the manager gets the bean instead.
                // On failure the event receives error -6.
                if(isSuccess){
                    //成功
                    FileUploadManager.getInstance().onUploadResult(event.request().getFileUploadBean());
                }else{
                    //上传失败
                    responseError(-6, "file upload error");
                }
            }
        };

        //计算上传进度监听器
        UploadOptions uploadOptions = new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                // Percent is reported per file key, so ProgressHelper combines it with the bean's
                // other files into one value before it is stored.
                final int curPercent = ProgressHelper.calculatePercent(event.request().getFileUploadBean(), key, percent);
                FileUploadManager.updatePercent(event.request().getFileUploadBean(), curPercent);
            }
        }, null);

        //开始上传
        String token = QiniuHelper.getUploadToken();
        // The token is fetched just before the upload starts and is passed along with the listener
        // and options built above.
        FileUploadManager.getInstance().uploadFileBean(event.request().getFileUploadBean(), token, fileUploadListener, uploadOptions);
    }

    @Override
    public void abort() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

}
