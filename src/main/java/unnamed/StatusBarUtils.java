package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * One-call status bar settings for a screen. The "translucent" group (setTranslucent,
 * setTransparentStatusBar, setTranslucentStatus, applyStatusBarStyle) makes the status bar
 * transparent with the content drawn under it, or undoes that. The "dark icons" group
 * (setDarkMode, setLightStatusBar, setStatusBarLightMode, setStatusBarTheme) switches the status
 * bar's icons and text to dark, for light (white-themed) screens, or back to light. A fragment
 * that is not attached yet passes a null activity, which changes nothing.
 */
public class StatusBarUtils {

    public static void setTranslucent(Activity activity, boolean translucent) {
        applyTranslucent(activity, translucent);
    }

    public static void setTransparentStatusBar(Activity activity, boolean transparent) {
        applyTranslucent(activity, transparent);
    }

    public static void setTranslucentStatus(Activity activity, boolean translucent) {
        applyTranslucent(activity, translucent);
    }

    public static void applyStatusBarStyle(Activity activity, boolean translucent) {
        applyTranslucent(activity, translucent);
    }

    public static void setDarkMode(Activity activity, boolean darkIcons) {
        applyDarkIcons(activity, darkIcons);
    }

    public static void setLightStatusBar(Activity activity, boolean darkIcons) {
        applyDarkIcons(activity, darkIcons);
    }

    public static void setStatusBarLightMode(Activity activity, boolean darkIcons) {
        applyDarkIcons(activity, darkIcons);
    }

    /**
     * A white theme gets dark status bar icons, any other theme light ones.
     */
    public static void setStatusBarTheme(Activity activity, boolean isWhiteTheme) {
        applyDarkIcons(activity, isWhiteTheme);
    }

    private static void applyTranslucent(Activity activity, boolean translucent) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN lets the content draw under the status bar. LAYOUT_STABLE keeps the
        // insets the same while bars show or hide.
        int layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // Window.setStatusBarColor only applies when FLAG_TRANSLUCENT_STATUS is cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so both are done for either choice.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (translucent) {
            // OR-ing into the current flags keeps other bits, such as the dark-icon flag from
            // applyDarkIcons.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | layoutFlags);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Only the layout flags are removed. The status bar colour set earlier is left as it
            // is.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~layoutFlags);
        }
    }

    private static void applyDarkIcons(Activity activity, boolean darkIcons) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, so older systems keep their icons.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Read-modify-write keeps the layout flags that applyTranslucent set.
        int flags = decor.getSystemUiVisibility();
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
