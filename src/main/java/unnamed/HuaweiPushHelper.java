/*
 * Entry points for Huawei push: requestHuaweiToken asks the Huawei PushManager for a token, and
 * stopHuaweiPush has an empty body.
 */
package unnamed;

import android.content.Context;

import com.huawei.android.pushagent.api.PushManager;

public class HuaweiPushHelper {
    public static void requestHuaweiToken(Context context) {
        PushManager.requestToken(context);
    }

    public static void stopHuaweiPush(Context context) {
    }
}
