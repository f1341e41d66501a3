package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;

import java.util.List;

/**
 * Facts about the device and the installed app: version, maker, ids, and whether the app is in
 * the foreground or the phone is in a call.
 */
public class DeviceUtils {

    /** The installed app's version name; "" if the package cannot be read. */
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The installed app's version code; 0 if the package cannot be read. */
    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Null when the package manager cannot find this package; both callers turn that into a
     * default.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * True unless this app's process is the one in the foreground.
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The list can be null. Then, as when this process is not in it, the app counts as in the
        // background.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Matched by a process name equal to the package name, so a process running under
                // another name is not found.
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return true;
    }

    /**
     * True while the phone is in a regular phone call.
     */
    public static boolean isBusy(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Only MODE_IN_CALL counts; a ringing phone or an internet call does not.
        return am.getMode() == AudioManager.MODE_IN_CALL;
    }

    public static boolean isHuaweiDevice() {
        // Compared without regard to case, so "Huawei" matches too.
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isXiaomiDevice() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * The device's Android id, which stays the same for this app on this device.
     */
    public static String getDeviceId(Context context) {
        // Settings.Secure.getString gives null when the setting is absent, and these helpers pass
        // that on.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The code the device is registered under for push messages: its Android id. */
    public static String getDeviceCode(Context context) {
        return getDeviceId(context);
    }

    /** The id the Dd push channel knows the device by: its Android id. */
    public static String getPushDeviceId(Context context) {
        return getDeviceId(context);
    }
}
