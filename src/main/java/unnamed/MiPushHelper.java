/*
 * Registers and unregisters the device with Xiaomi push. startMiPush acts only when the push
 * config has a miPush section: it replaces the static app id and key with the configured ones,
 * registers with MiPushClient, and routes the SDK's log lines to Logger.d. Without that section
 * nothing is registered, while stopMiPush always calls unregisterPush.
 */
package unnamed;

import android.content.Context;

import com.cynonex.o2o.resident.event.resident.bean.AppConfigBean;

public class MiPushHelper {
    private static String miAppId = "YOUR_MI_APP_ID";
    private static String miAppKey = "YOUR_MI_APP_KEY";

    //开启集成小米推送
    public static void startMiPush(final Context context, AppConfigBean.Push pushConfig) {
        if (pushConfig != null && pushConfig.getMiPush() != null) {
            miAppId = pushConfig.getMiPush().getAppId();
            miAppKey = pushConfig.getMiPush().getAppKey();

            MiPushClient.registerPush(context, miAppId, miAppKey);
            // Both overloads prefix the text with "content:"; the two-argument form adds the
            // throwable on a new line and prints "null" when none is given.
            LogListener newLogger = new LogListener() {
                @Override
                public void log(String content, Throwable t) {
                    Logger.d("content:" + content + "\nt:" + t);
                }

                @Override
                public void log(String content) {
                    Logger.d("content:" + content);
                }
            };
            MiPushLogSetter.setLogger(context, newLogger);

        }
    }

    //停止集成小米推送
    public static void stopMiPush(Context context) {
        MiPushClient.unregisterPush(context);
    }
}
