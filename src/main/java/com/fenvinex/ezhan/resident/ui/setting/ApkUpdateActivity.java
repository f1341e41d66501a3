/*
 * Runs an in-app APK update: it reads the version info from the "versionInfo" extra, asks the user
 * to update, posts a download event with id 1541, and then reacts to download events carrying that
 * id by showing progress, an install prompt or a retry dialog. The three dialog fields are created
 * lazily and reused across events. The version's force-update flag chooses the dialog type and the
 * button labels. It also decides whether cancelling closes only this screen or every activity in
 * ActivityStack. afterInit relies on beforeInit having read versionBean.
 */
package com.fenvinex.ezhan.resident.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cynonex.o2o.resident.event.resident.DownLoadEvent;
import com.cynonex.o2o.resident.event.resident.bean.VersionBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.dialog.ConfirmDialog;
import com.fenvinex.ezhan.resident.ui.dialog.ConfirmWithTitleDialog;
import com.fenvinex.ezhan.resident.ui.dialog.DownErrorDialog;
import com.fenvinex.ezhan.resident.ui.dialog.DownProgressDialog;
import com.fenvinex.ezhan.resident.ui.dialog.ShowMsgDialogWithTitle;

import unnamed.DialogCallback;
import unnamed.DialogFactory;
import unnamed.ImagePreviewLauncher;
import unnamed.PathUtils;
import unnamed.ResidentManager;
import unnamed.SimpleBaseActivity;
import unnamed.StreamUtils;
import unnamed.Subscribe;
import unnamed.ActivityStack;
import unnamed.ToastUtils;

public class ApkUpdateActivity extends SimpleBaseActivity {


    /**
     * Created on the first progress event and reused, so later events only update its tag and
     * value.
     */
    DownProgressDialog progressDialog;

    ConfirmDialog confirmDialog;

    DownErrorDialog errorDialog;

    /**
     * Set from the intent extra; it stays unset when the extra is absent.
     */
    private VersionBean versionBean;


    @Override
    public void beforeInit(Bundle savedInstanceState) {
        if (getIntent() == null || !getIntent().hasExtra("versionInfo")) {
            return;
        }
        versionBean = (VersionBean) getIntent().getSerializableExtra("versionInfo");
    }

    @Override
    public int getLayoutResID() {
        return R.layout.apk_update_activity;
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        showUpdateDialog(ApkUpdateActivity.this, versionBean);
    }

    @Subscribe
    public void downloadEvent(DownLoadEvent event) {
        handleDownloadEvent(event);
    }

    private void handleDownloadEvent(DownLoadEvent event) {
        // Only events that ask for both progress and a dialog, and that carry 1541, the id
        // startDownload posts, are handled; all others are ignored.
        if (event.isShowProgress() && event.isShowDialog() && event.getEventId() == 1541L) {
            handleDownloadState(event);
        }
    }


    private void handleDownloadState(DownLoadEvent event) {
        String title = getString(R.string.apk_downloading);
        if (event.isSuccess() && event.response() != null) {
            // The prepare and downloading checks are separate ifs, so a prepare response first
            // shows 0% with an empty tag before the downloading branch is tested.
            if (event.response().isPreper()) {
                showProgressDialog(getString(R.string.apk_prepare), 0, "");
            }
            if (event.response().isDowning()) {
                int progress = 0;
                // A zero total length leaves progress at 0 and avoids dividing by zero.
                // Multiplying before dividing keeps integer precision: 2,500,000 of 10,000,000
                // bytes gives 250,000,000 / 10,000,000 = 25.
                if (event.response().getTotleLength() != 0) {
                    progress = (int) (event.response().getCurdown() * 100 / event.response().getTotleLength());
                }
                showProgressDialog(title, progress, event.request().getSavePath());
            } else if (event.response().isFinish()) {
                // On finish, the install prompt is shown and the installer is also launched
                // straight away; the prompt's confirm button can launch it again.
                showInstallDialog(getString(R.string.apk_downSuccess), event.request().getSavePath());
                Intent intent = ImagePreviewLauncher.getInstallApkIntent(event.request().getSavePath());
                startActivity(intent);
            }
        } else {

            // Code -13 adds a URL-error toast, but the error dialog below is shown for every
            // failure.
            if (event.getResult() !=null && event.getResult().getCode() == -13 ) {
                ToastUtils.showToastIfAllowed(this, R.string.downLoad_error_url);
            }
            showErrorDialog(getString(R.string.apk_down_error), event.request().getSavePath());
        }

    }

    private void showProgressDialog(String title, int progress, final String tag) {

        // The title is only used when the dialog is first built; later titles do not replace it.
        if (progressDialog == null) {
            progressDialog = new DownProgressDialog(ApkUpdateActivity.this, title, tag);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // The tag is refreshed on each event because the prepare step passes an empty path.
        progressDialog.setDialogTag(tag);
        progressDialog.setProgressValue(progress);

    }

    private void showInstallDialog(String msg, final String path) {
        // Progress is set to 100 before dismissing, so the bar shows as complete.
        if (progressDialog != null) {
            progressDialog.setProgressValue(100);
            progressDialog.dismiss();
        }
        // The confirm dialog is built, shown and labelled only on the first finish event; later
        // calls leave it as it is.
        if (confirmDialog == null) {
            confirmDialog = DialogFactory.createConfirmDialog(ApkUpdateActivity.this, msg, path);
            confirmDialog.setCancelable(false);
            confirmDialog.setCallback(new DialogCallback() {
                @Override
                public void onConfirm(Object tag, Object data) {
                    Intent intent = ImagePreviewLauncher.getInstallApkIntent(path);
                    startActivity(intent);
                }

                @Override
                public void onCancel(Object tag) {
                    // Under a forced update, declining to install closes the whole activity stack;
                    // otherwise only this screen finishes.
                    if ((versionBean).isForceUpdate()) {
                        confirmDialog.dismiss();
                        ActivityStack.getInstance().finishAll();
                    } else {
                        confirmDialog.dismiss();
                        finish();
                    }
                }
            });
            confirmDialog.show();
            confirmDialog.setOkTextColor(getResources().getColor(R.color.general_text_base_color));
            //如果强制更新
            if ((versionBean).isForceUpdate()) {
                confirmDialog.setOkText(getString(R.string.apk_dialog_success_right));
                confirmDialog.setCancelText(getString(R.string.apk_dialog_success_left));
            }

        }
    }

    private void showErrorDialog(String msg, final String path) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // Unlike the install prompt, the error dialog is shown again and relabelled on every
        // failure, and only its callback is set once.
        if (errorDialog == null) {
            errorDialog = DialogFactory.createDownErrorDialog(ApkUpdateActivity.this, msg, path);
            errorDialog.setCancelable(false);
            errorDialog.setCallback(new DialogCallback() {

                @Override
                public void onConfirm(Object tag, Object data) {
                    errorDialog.dismiss();
                    // Retry posts a new download for the same version, and its events come back
                    // through downloadEvent.
                    startDownload(versionBean);
                }

                @Override
                public void onCancel(Object tag) {
                    if ((versionBean).isForceUpdate()) {
                        errorDialog.dismiss();
                        ActivityStack.getInstance().finishAll();
                    } else {
                        errorDialog.dismiss();
                        finish();
                    }
                }
            });
        }
        errorDialog.show();
        errorDialog.setOkTextColor(getResources().getColor(R.color.general_text_base_color));

        //如果强制更新
        if ((versionBean).isForceUpdate()) {
            errorDialog.setOkText(getString(R.string.apk_dialog_error_right));
            errorDialog.setCancelText(getString(R.string.apk_dialog_success_left));
        }
    }

    public void showUpdateDialog(Context context, final VersionBean versionInfo) {
        getString(R.string.apk_new);
        String title = (versionInfo).getTitle();

        // A forced update uses a non-cancelable dialog whose confirm keeps this screen open to
        // show progress. A normal update uses a confirm dialog that finishes the screen right
        // after posting the download.
        if ((versionInfo).isForceUpdate()) {
            final ShowMsgDialogWithTitle dialog = DialogFactory.createShowMsgDialogWithTitle(context, title, (versionInfo).getNotes(), (versionInfo));
            dialog.setCallback(new DialogCallback() {
                @Override
                public void onConfirm(Object tag, Object data) {

                    startDownload(versionInfo);
                    dialog.dismiss();
                }

                @Override
                public void onCancel(Object tag) {
                    finish();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
            // Button colour and text are set after show(), on the dialog that is already
            // displayed.
            dialog.setOKTextColor(getResources().getColor(R.color.general_text_base_color));
            dialog.setOKText(getString(R.string.apk_new_right_btn));
        } else {
            final ConfirmWithTitleDialog dialog = DialogFactory.createConfirmWithTitleDialog(context, title,
                    (versionInfo).getNotes(), versionInfo);
            dialog.setCallback(new DialogCallback() {
                @Override
                public void onConfirm(Object tag, Object data) {

                    startDownload(versionInfo);
                    dialog.dismiss();
                    finish();
                }

                @Override
                public void onCancel(Object tag) {
                    finish();
                }
            });
            dialog.show();
            dialog.setOkTextColor(getResources().getColor(R.color.general_text_base_color));
            dialog.setOkText(getString(R.string.apk_new_right_btn));
        }
    }

    /**
     * 开始下载
     *
     * @param versionInfo
     */
    private void startDownload(VersionBean versionInfo) {
        // The save path is the download directory joined with the file name StreamUtils derives
        // from the URL. The same path returns in event.request().getSavePath() and is used as the
        // progress tag and the install path.
        final String savePath = PathUtils.getDownloadDir() + StreamUtils.getFileNameFromUrl((versionInfo).getUrl());
        // Both branches use id 1541 to match the filter in handleDownloadEvent; only a forced
        // update uses the dialog variant of the event.
        if ((versionInfo).isForceUpdate()) {
            ResidentManager.getInstance().postEvent(DownLoadEvent.createDownLoadFroDialogEvent(1541L,
                    (versionInfo).getUrl(), savePath, true, versionInfo));
        } else {
            ResidentManager.getInstance().postEvent(DownLoadEvent.createDownLoadEvent(1541L,
                    (versionInfo).getUrl(), savePath, true,versionInfo));
        }
    }
}
