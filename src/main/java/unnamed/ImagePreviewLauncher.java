package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * {@link Navigator} under another name, with the names the web pages' plugin and the update screen
 * use.
 */
public class ImagePreviewLauncher extends Navigator {

    /**
     * Each method only forwards its arguments unchanged to the matching Navigator method.
     */
    public static void openBrowser(Activity activity, String url, String name) {
        openLink(activity, url, name);
    }

    public static void openButlerView(Activity activity, String sn, String name) {
        openModule(activity, sn, name);
    }

    public static void startActivity(Activity activity, Intent intent) {
        start(activity, intent);
    }

    public static Intent getInstallApkIntent(String apkPath) {
        return buildIntent(apkPath);
    }
}
