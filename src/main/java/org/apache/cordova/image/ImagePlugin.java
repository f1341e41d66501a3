/*
 * Serves three web-page actions for images: picking from the gallery or camera, uploading local
 * files, and downloading one remote image. Picked paths return to the page through a JavaScript
 * action named images rather than the callback, while upload results use the callback context. A
 * download only posts an event: the plugin registers on an event bus in initialize, so downImg
 * receives the finished DownLoadEvent, and it unregisters in onDestroy. Key 1542 links the wait
 * dialog, the posted event id and the dismissal.
 */
package org.apache.cordova.image;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.allwell.xzj.resident.R;
import com.cynonex.o2o.resident.event.resident.DownLoadEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvinex.ezhan.resident.utils.CordovaUtils;
import com.qiniu.android.http.ResponseInfo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;

import unnamed.ImageConfig;
import unnamed.ImageInfo;
import unnamed.ImagePicker;
import unnamed.FileUploadManager;
import unnamed.QiniuHelper;
import unnamed.PathUtils;
import unnamed.StreamUtils;
import unnamed.LoadingDialogUtils;
import unnamed.ToastHelper;
import unnamed.ResidentManager;
import unnamed.Subscribe;

public class ImagePlugin extends CordovaPlugin {
    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
        switch (action) {
            case "getImages":
                // Makes this plugin receive activity results, which onActivityResult handles for
                // request code 1 with the same JSON output.
                cordova.setActivityResultCallback(this);
                // The first argument is a string holding the count; a non-numeric value makes
                // parseInt throw NumberFormatException.
                int maxNum = Integer.parseInt(args.getString(0));
                ImageConfig imageConfig
                        = new ImageConfig.Builder()
                        // 最大选择图片数量
                        .maxCount(maxNum)
                        // 是否显示拍照
                        .showCamera(true)
                        .selectedPaths(new ArrayList<String>())
                        .build();
                // Request code 1 here matches the case in onActivityResult; on success each
                // ImageInfo path is collected in order and the list is sent as a JSON array, e.g.
                // ["/a.jpg","/b.jpg"].
                ImagePicker.pick(1, imageConfig, new ImagePicker.Callback() {
                    @Override
                    public void onHanlderSuccess(int requestCode, List<ImageInfo> resultList) {
                        ArrayList<String> paths = new ArrayList<>();
                        for(ImageInfo info: resultList){
                            paths.add(info.getPath());
                        }

                        Gson gson = new Gson();
                        String imgs = gson.toJson(paths);
                        CordovaUtils.excJSAction(webView, "images",imgs);
                    }

                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {

                    }
                });

                return true;
            case "uploadImages":
                Type type = new TypeToken<List<String>>(){}.getType();
                Gson gson = new Gson();
                // The first argument is a JSON array of local file paths, parsed with a TypeToken
                // so Gson yields a List<String>.
                List<String> newurls = gson.fromJson(args.getString(0),type);
                final List<String> keys = new ArrayList<String>();
                // Creates one new storage key per path, in the same order, so keys.get(i) names
                // the upload of newurls.get(i).
                for(String url : newurls){
                    String key = QiniuHelper.newOrderCommentKey();
                    keys.add(key);
                }
                FileUploadManager.getInstance().uploadFiles(newurls, keys, QiniuHelper.getUploadToken(), new FileUploadManager.FileUploadListener() {
                    @Override
                    public void complete(boolean isAllSuccess, ArrayList<String> successKey) {
                            // Only a full success answers with the JSON list of succeeded keys;
                            // any single failure yields one error string.
                            if (isAllSuccess) {
                                callbackContext.success(new Gson().toJson(successKey));
                            }else{
                                callbackContext.error("upload imgs failed");
                            }
                    }

                    @Override
                    public void oneComplete(ResponseInfo info, String key, String respResult) {

                    }
                }, null);
                return true;
            case "downloadImages":
                LoadingDialogUtils.showWaitDialog(cordova.getActivity(), 1542);

                String imgUrl = args.getString(0);

                // The file name is taken from the URL and checked against the download folder
                // before use.
                String destPath = resolveDownloadPath(PathUtils.getDownloadDir(), StreamUtils.getFileName(imgUrl));
                // On a rejected path the dialog just shown must be dismissed here, because no
                // event will reach downImg to close it.
                if (destPath == null) {
                    LoadingDialogUtils.dismissDialogByKey(1542);
                    ToastHelper.showToastIfAllowed(cordova.getActivity(), R.string.imageDown_error);
                    return true;
                }

                // Returns at once; the outcome reaches the user only as a toast once downImg
                // handles the event.
                ResidentManager.getInstance().postEvent(DownLoadEvent.createDownLoadEvent(1542L, imgUrl, destPath));

                return true;
            default:
                return super.execute(action, args, callbackContext);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results other than OK, a null intent or missing extras are dropped without reaching
        // super.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            Bundle b = intent.getExtras();
            if (b == null) {
                return;
            }

            switch (requestCode) {
                case 1:
                    // Reads the picked paths from the urls extra and sends them to the page the
                    // same way the picker callback does.
                    ArrayList<String> paths = b.getStringArrayList("urls");
                    Gson gson = new Gson();
                    String imgs = gson.toJson(paths);
                    CordovaUtils.excJSAction(webView, "images", imgs);

                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, intent);
                    break;
            }
        }
    }

    /**
     * Runs when the bus delivers a DownLoadEvent, closing the 1542 wait dialog and showing a
     * success or error toast.
     */
    @Subscribe
    public void downImg(DownLoadEvent event) {
        LoadingDialogUtils.dismissDialogByKey(1542);
        if(event.isSuccess())
            ToastHelper.showToastIfAllowed(cordova.getActivity(), R.string.imageDown_success);
        else
            ToastHelper.showToastIfAllowed(cordova.getActivity(), R.string.imageDown_error);
    }

    /**
     * Returns dir + fileName only when its canonical form stays inside dir: with dir /d/, a.jpg
     * gives /d/a.jpg, while ../x canonicalizes to /x, which lacks the /d/ prefix, so the result is
     * null. Null or empty names and IO errors also yield null.
     */
    private static String resolveDownloadPath(String dir, String fileName) {
        if (fileName == null || fileName.isEmpty()) {
            return null;
        }
        String path = dir + fileName;
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // The trailing separator stops a sibling such as /dx from matching base /d.
            if (target.startsWith(base.endsWith(File.separator) ? base : base + File.separator)) {
                return path;
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ResidentManager.getInstance().unregisterOnMainThread(this);
    }

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {

        super.initialize(cordova, webView);
        ResidentManager.getInstance().registerOnMainThread(this);
    }


}
