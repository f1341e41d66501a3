/*
 * Starts and stops JPush. startJPush copies the configured JPush app key into the package's
 * metadata bundle when the config has a jPush section, prints the resulting key, then initializes
 * the SDK, resumes push and reports the registration ID to the server through PushService2.
 * stopJPush pauses delivery, and a later startJPush resumes it through resumePush.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cn.jpush.android.api.JPushInterface;

import com.cynonex.o2o.resident.event.resident.bean.AppConfigBean;

public class JPushHelper {
    public static void startJPush(final Context context, AppConfigBean.Push pushConfig) {

        // If the package name is not found, only the stack trace is printed; the initialization
        // below still runs.
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            String oldAppKey = appInfo.metaData.getString("JPUSH_APPKEY");
            if (pushConfig.getjPush() != null) {
                appInfo.metaData.putString("JPUSH_APPKEY", pushConfig.getjPush().getAppKey());
            }

            String jpushAppKey = appInfo.metaData.getString("JPUSH_APPKEY");
            System.out.println(jpushAppKey);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        JPushInterface.setDebugMode(false);
        JPushInterface.init(context);
        String rid = JPushInterface.getRegistrationID(context);
        JPushInterface.resumePush(context);
        // 将注册ID上报给服务器
        if (!StringLists.isBlank(rid)) {
            // Type 1 has no case in reportPushToken's switch, so it takes the default JPush
            // branch; a blank ID is never reported.
            PushService2.getInstance().reportPushToken(rid, 1);
        }
        System.out.println("JPush: rid=" + rid);
    }

    public static void stopJPush(Context context) {
        JPushInterface.stopPush(context);
    }
}
