/*
 * Starts the app's shared services once per process, then applies a VM policy: session, image
 * loading, the resident manager with the base URL from resources, VoIP, two background services,
 * location, string resources, analytics and the photo gallery. The application registers itself
 * with ResidentManager so its @Subscribe methods can be delivered events. authFailEvent reacts to
 * a MessageHolder by posting a logout event and showing one blocking token-error dialog over the
 * top activity of ActivityStack. onTerminate releases the same managers and stops the two services
 * that onCreate started.
 */
package com.fenvinex.ezhan.resident;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.StrictMode;

import com.cynonex.o2o.resident.event.resident.AccountLogoutEvent;
import com.fenvinex.ezhan.resident.ui.LauncherActivity;
import com.fenvinex.ezhan.resident.ui.account.ForgetPwdActivity;
import com.fenvinex.ezhan.resident.ui.account.LoginActivity;
import com.fenvinex.ezhan.resident.ui.account.MsgVerifyActivity;
import com.fenvinex.ezhan.resident.ui.account.RegisterActivity;
import com.fenvinex.ezhan.resident.ui.dialog.ShowMsgDialog;
import com.fenvinex.ezhan.resident.ui.services.ListenerService;
import com.fenvinex.ezhan.resident.ui.services.PushService;

import unnamed.AnalyticsManager;
import unnamed.AppBootstrap;
import unnamed.CoreConfig;
import unnamed.DialogCallback;
import unnamed.DialogFactory;
import unnamed.FunctionConfig;
import unnamed.GalleryCore;
import unnamed.GalleryImageLoader;
import unnamed.GalleryUniversalImageLoader;
import unnamed.ImageLoadUtils;
import unnamed.LocationManager;
import unnamed.MessageHolder;
import unnamed.Navigator;
import unnamed.PayManager;
import unnamed.ResidentManager;
import unnamed.SessionManager;
import unnamed.StringResources;
import unnamed.Subscribe;
import unnamed.ThemeConfig;
import unnamed.VoipManager;
import unnamed.ActivityStack;

public class MainApplication extends Application {

    /**
     * Set in onCreate only after AppBootstrap.init returns, so getInstance returns null before
     * that point, including while AppBootstrap.init itself runs.
     */
    private static MainApplication instance;
    /**
     * Holds at most one token-error dialog. Both dialog callbacks reset it to null so that a later
     * auth failure can show a new one.
     */
    private ShowMsgDialog tokenErrorDialog = null;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppBootstrap.init(this);
        instance = this;
        SessionManager.getInstance().init(getApplicationContext());
        ImageLoadUtils.initImageLoader(this);
        ResidentManager.getInstance().init(this, false, false, "Resident",
                getString(R.string.base_url));
        // Registers this object with ResidentManager so its @Subscribe methods can be delivered
        // events; onTerminate unregisters it.
        ResidentManager.getInstance().registerOnMainThread(this);
        VoipManager.init(this);
        startService(new Intent(this, ListenerService.class));
        startService(new Intent(this, PushService.class));
        LocationManager.getInstance().init(this);
        StringResources.setContext(this);
        AnalyticsManager.init(this, AnalyticsManager.Type.E_UM_NORMAL);
        initImageLoader();
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= 18) {
            builder.detectFileUriExposure();
        }
    }

    /**
     * Builds the gallery setup in three steps and hands it to GalleryCore.init. A theme sets the
     * camera icon, a function config sets each switch true, and a core config ties both to a
     * universal image loader.
     */
    private void initImageLoader() {
        ThemeConfig theme = new ThemeConfig.Builder()
                .setCameraIcon(R.drawable.ic_camera_sm)
                .build();

        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .enableCamera(true)
                .enableEdit(true)
                .enableSave(true)
                .enableShare(true)
                .enableZoom(true)
                .enableRotate(true)
                .build();

        GalleryImageLoader imageLoader = new GalleryUniversalImageLoader();

        CoreConfig coreConfig = new CoreConfig.Builder(this, imageLoader, theme)
                .setFunctionConfig(functionConfig)
                .build();

        GalleryCore.init(coreConfig);
    }

    @Override
    public void onTerminate() {
        ResidentManager.getInstance().unregisterOnMainThread(this);
        LocationManager.getInstance().release();
        VoipManager.getInstance().deInit(this);

        StringResources.clearContext();
        stopService(new Intent(this, ListenerService.class));
        stopService(new Intent(this, PushService.class));
        PayManager.getInstance().destroy();
        super.onTerminate();

    }

    /**
     * Returns false for the login, launcher, register, message-verify and forgot-password screens.
     * A token error arriving while one of them is on top therefore shows no dialog and posts no
     * logout.
     */
    private boolean isAuthRequired(Activity activity) {
        return !(activity instanceof LoginActivity)
                && !(activity instanceof LauncherActivity)
                && !(activity instanceof RegisterActivity)
                && !(activity instanceof MsgVerifyActivity)
                && !(activity instanceof ForgetPwdActivity);
    }

    @Subscribe
    public void authFailEvent(MessageHolder event) {
        // Goes on only when no dialog exists or the previous one is no longer showing. A second
        // failure while the dialog is up is ignored.
        if (tokenErrorDialog == null || !tokenErrorDialog.isShowing()) {
            // The top of ActivityStack hosts the dialog; with an empty stack nothing happens.
            final Activity activity = ActivityStack.getInstance().peek();
            if (activity != null && isAuthRequired(activity)) {
                // Logout event id 7 is posted before the dialog is built, so it goes out whether
                // or not the user confirms.
                ResidentManager.getInstance().postEvent(AccountLogoutEvent.create(7L));
                tokenErrorDialog = DialogFactory.createDialog(activity, getString(R.string.general_token_error), null);
                tokenErrorDialog.setCallback(new DialogCallback() {
                    @Override
                    public void onConfirm(Object tag, Object data) {
                        // Confirming clears the field and opens login from the captured activity.
                        // It then finishes that activity so back does not return to it.
                        tokenErrorDialog.dismiss();
                        tokenErrorDialog = null;
                        Navigator.toLogin(activity);
                        activity.finish();
                    }

                    @Override
                    public void onDismiss(Object tag) {
                        // Dismissal only clears the field and leaves the user on the current
                        // screen.
                        tokenErrorDialog = null;
                    }
                });
                // Marked not cancelable so the user has to go through the confirm path.
                tokenErrorDialog.setCancelable(false);
                tokenErrorDialog.show();
            }
        }
    }

    @Subscribe
    public void loginOutEvent(final AccountLogoutEvent event) {

    }
}
