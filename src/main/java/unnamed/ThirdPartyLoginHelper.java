package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.allwell.xzj.resident.R;

import java.util.HashMap;

/**
 * Signs the user in with a third-party platform ("QQ" or "Wechat") through ShareSDK: it asks the
 * platform for the signed-in user's profile and hands the result to the listener on the main
 * thread. A failure shows the general login error; a cancel does nothing.
 */
public class ThirdPartyLoginHelper {

    /**
     * Receives the profile of a successful sign-in: the platform name and the platform's user
     * fields (for WeChat these include "unionid" and "openid"; the rest is in the platform's db).
     */
    public interface ThirdPartyLoginListener {
        boolean onAuthComplete(String platformName, HashMap<String, Object> res);
    }

    public static void authorize(final Activity activity, String platformName, final ThirdPartyLoginListener listener) {
        // Every result is posted to the main looper, so the listener and the toast run on the UI
        // thread whichever thread the platform calls back on.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, int action, final HashMap<String, Object> res) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The boolean onAuthComplete returns is ignored.
                        listener.onAuthComplete(platform.getName(), res);
                    }
                });
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                // Logging happens on the callback's thread. Only the toast is moved to the main
                // thread.
                Logger.error("Third-party sign-in failed", t);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.showToast(activity, R.string.login_general_error);
                    }
                });
            }

            // A cancel reaches neither the listener nor the user. The listener only ever hears of
            // success.
            @Override
            public void onCancel(Platform platform, int action) {
            }
        });
        // A null user asks for the profile of whoever signs in now.
        platform.showUser(null);
    }
}
