package com.fenvinex.ezhan.resident.ui.setting;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.APKUpdateEvent;
import com.cynonex.o2o.resident.event.resident.AccountLogoutEvent;
import com.cynonex.o2o.resident.event.resident.PushTokenEvent;
import com.cynonex.o2o.resident.event.resident.SettingClearCacheEvent;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.account.PwdUpdateActivity;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;
import com.fenvinex.ezhan.resident.ui.dialog.ConfirmDialog;

import java.util.Collections;

import unnamed.ActivityStack;
import unnamed.DeviceUtils;
import unnamed.DialogCallback;
import unnamed.DialogFactory;
import unnamed.ErrorCodeHelper;
import unnamed.LoadingDialogUtils;
import unnamed.Navigator;
import unnamed.PathUtils;
import unnamed.ResidentManager;
import unnamed.Subscribe;
import unnamed.ToastHelper;

/**
 * Settings: change the password, clear the cache, check for a new app version (a newer one opens
 * the update screen), read about the app, and sign out (back to the login screen).
 */
public class SettingActivity extends BaseTopbarActivity {

    /**
     * Event and wait-dialog key of the version check started here; the main screen's own check uses
     * 1540.
     */
    private static final long CHECK_VERSION_EVENT_ID = 1544L;
    /**
     * The wait dialog key is the event id cast to int.
     */
    private static final long CLEAR_CACHE_EVENT_ID = 1545L;
    /**
     * Each id here is distinct, so the three wait dialogs and their answers never mix.
     */
    private static final long LOGOUT_EVENT_ID = 7L;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        addContentLayout(R.layout.setting_activity);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.settingAct_title);
    }

    @OnClick(R.id.settingActTViewModifyPwd)
    public void modifyPwd() {
        startActivity(new Intent(this, PwdUpdateActivity.class));
    }

    @OnClick(R.id.settingActTViewAbout)
    public void about() {
        startActivity(new Intent(this, AbountActivity.class));
    }

    @OnClick(R.id.settingActTViewClearCache)
    public void clearCache() {
        // The wait dialog stays open until an answer with the same id reaches clearCacheEvent.
        LoadingDialogUtils.showWaitDialog(this, (int) CLEAR_CACHE_EVENT_ID);
        ResidentManager.getInstance().postEvent(SettingClearCacheEvent.create(CLEAR_CACHE_EVENT_ID,
                Collections.singletonList(PathUtils.getCacheDir())));
    }

    @Subscribe
    public void clearCacheEvent(SettingClearCacheEvent event) {
        // Answers with other ids belong to other senders and are ignored.
        if (event.getEventId() == CLEAR_CACHE_EVENT_ID) {
            LoadingDialogUtils.dismissDialogByKey((int) CLEAR_CACHE_EVENT_ID);
            ToastHelper.showToast(this, R.string.settingAct_clear_cache_success);
        }
    }

    @OnClick(R.id.settingActTViewCheckVersion)
    public void checkVersion() {
        LoadingDialogUtils.showWaitDialog(this, (int) CHECK_VERSION_EVENT_ID);
        // The installed version code is sent so the server can answer with a newer one.
        ResidentManager.getInstance().postEvent(APKUpdateEvent.createRequest(CHECK_VERSION_EVENT_ID,
                DeviceUtils.getAppVersionCode(this)));
    }

    /**
     * A newer version opens the update screen; otherwise the error helper says why, for example
     * that this is already the latest version.
     */
    @Subscribe
    public void checkVersionEvent(APKUpdateEvent event) {
        // The main screen's check uses another id, so its answer is ignored here.
        if (event.getEventId() != CHECK_VERSION_EVENT_ID) {
            return;
        }
        LoadingDialogUtils.dismissDialogByKey((int) CHECK_VERSION_EVENT_ID);
        // Only a successful event with a successful response and a result opens the update screen.
        if (event.isSuccess() && event.response() != null && event.response().isSuccess()
                && event.response().getResult() != null) {
            Navigator.showVersionUpdate(this, event.response().getResult());
        } else {
            ErrorCodeHelper.showResultError(this, event, R.string.settingAct_check_apk_version_not_update);
        }
    }

    @OnClick(R.id.settingActTViewLogout)
    public void confirmLogout() {
        // The tag is null because the callback does not use it.
        final ConfirmDialog dialog = DialogFactory.createConfirmDialog(this,
                getString(R.string.settingAct_logout_confirm), null);
        dialog.setCallback(new DialogCallback() {
            @Override
            public void onConfirm(Object tag, Object data) {
                // Closed here because the OK button leaves closing to the callback.
                dialog.dismiss();
                logout();
            }

            @Override
            public void onCancel(Object tag) {
            }
        });
        dialog.show();
    }

    /**
     * Signs this client out on the server (its session and push login), as the password change
     * does; the answer ends the sign-out.
     */
    private void logout() {
        LoadingDialogUtils.showWaitDialog(this, (int) LOGOUT_EVENT_ID);
        ResidentManager.getInstance().postEvent(PushTokenEvent.createLoginOutRequest(LOGOUT_EVENT_ID));
    }

    /**
     * Clears the session, opens the login screen and closes every other screen.
     */
    @Subscribe
    public void logoutEvent(PushTokenEvent event) {
        if (event.getEventId() == LOGOUT_EVENT_ID) {
            // This runs whatever the server answered, so the local sign-out follows even on
            // failure.
            LoadingDialogUtils.dismissDialogByKey((int) LOGOUT_EVENT_ID);
            // The local sign-out reuses the same id.
            ResidentManager.getInstance().postEvent(AccountLogoutEvent.create(LOGOUT_EVENT_ID));
            Navigator.toLogin(this);
            ActivityStack.getInstance().finishAll();
        }
    }
}
