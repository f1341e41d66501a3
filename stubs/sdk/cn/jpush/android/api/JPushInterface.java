package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush (Jiguang) Android SDK: JPushInterface. It never connects to the push
 * service, so no registration id is ever obtained and no message arrives.
 */
public class JPushInterface {

    public static void setDebugMode(boolean debugEnabled) {
    }

    public static void init(Context context) {
    }

    /**
     * Empty, as the real SDK returns before registration has completed.
     */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void resumePush(Context context) {
    }

    public static void stopPush(Context context) {
    }
}
