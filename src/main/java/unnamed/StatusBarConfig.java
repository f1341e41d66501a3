package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

/**
 * A screen's status bar settings, gathered with chained calls and applied to its window by
 * {@link #init()} or {@link #apply()}. {@link #with(Activity)} gives the same settings object for
 * the same activity until {@link #destroy()} or {@link #recycle()} drops it; {@link #setDefault()}
 * goes back to how the window was when the settings were first taken.
 * <p>
 * The settings: the status bar colour (a colour resource) or a transparent bar; dark icons and
 * text on the bar; content laid out under the bar (full screen); whether the content view fits
 * the system windows; resizing the window for the soft keyboard; and a title bar that is padded
 * down by the status bar's height so it stays clear of it.
 */
public class StatusBarConfig {

    /**
     * Holds each activity until destroy or recycle removes its entry. Until then, with() on that
     * activity returns the same settings.
     */
    private static final Map<Activity, StatusBarConfig> CONFIGS = new HashMap<>();

    private final Activity activity;
    private final int defaultUiFlags;
    private final int defaultColor;

    /**
     * null means no colour was chosen, and apply falls back to the colour captured first.
     */
    private Integer colorRes;
    private boolean translucent;
    private boolean darkFont;
    private boolean fullScreen;
    private Boolean fitsSystemWindows;
    private boolean keyboardEnable;
    private View titleBar;
    /**
     * The last view padded, so a repeat apply with the same view adds no more padding. setDefault
     * does not clear it, so that padding stays.
     */
    private View paddedTitleBar;

    private StatusBarConfig(Activity activity) {
        this.activity = activity;
        Window window = activity.getWindow();
        // Captured when the settings are first created for the activity. setDefault and every
        // apply start from these values.
        defaultUiFlags = window.getDecorView().getSystemUiVisibility();
        defaultColor = window.getStatusBarColor();
    }

    public static StatusBarConfig with(Activity activity) {
        StatusBarConfig config = CONFIGS.get(activity);
        if (config == null) {
            config = new StatusBarConfig(activity);
            CONFIGS.put(activity, config);
        }
        return config;
    }

    public StatusBarConfig statusBarColor(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public StatusBarConfig setColor(int colorRes) {
        return statusBarColor(colorRes);
    }

    public StatusBarConfig statusBarDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    /**
     * A light status bar, that is dark icons and text on it.
     */
    public StatusBarConfig setLightMode(boolean lightMode) {
        return statusBarDarkFont(lightMode);
    }

    public StatusBarConfig setTranslucent(boolean translucent) {
        this.translucent = translucent;
        return this;
    }

    public StatusBarConfig setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public StatusBarConfig fitsSystemWindows(boolean fits) {
        this.fitsSystemWindows = fits;
        return this;
    }

    public StatusBarConfig keyboardEnable(boolean enable) {
        this.keyboardEnable = enable;
        return this;
    }

    public StatusBarConfig titleBar(View view) {
        this.titleBar = view;
        return this;
    }

    /**
     * Forgets every setting, so the next apply restores the window as it first was.
     */
    public StatusBarConfig setDefault() {
        colorRes = null;
        translucent = false;
        darkFont = false;
        fullScreen = false;
        fitsSystemWindows = null;
        keyboardEnable = false;
        titleBar = null;
        return this;
    }

    public void init() {
        apply();
    }

    public void apply() {
        Window window = activity.getWindow();
        // A colour from setStatusBarColor shows only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set
        // and FLAG_TRANSLUCENT_STATUS cleared.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Rebuilt from the captured flags each time, so an earlier apply's full-screen or
        // light-bar choice does not linger.
        int flags = defaultUiFlags & ~(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (translucent || fullScreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23; below that, darkFont has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        if (translucent) {
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (colorRes != null) {
            window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        } else {
            window.setStatusBarColor(defaultColor);
        }
        // Only ever set here. Turning keyboardEnable off later leaves the soft input mode as it
        // is.
        if (keyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        if (fitsSystemWindows != null) {
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            // Needs setContentView to have run. With no content child, the setting is skipped.
            if (content.getChildCount() > 0) {
                content.getChildAt(0).setFitsSystemWindows(fitsSystemWindows);
            }
        }
        if (titleBar != null) {
            padTitleBar(titleBar);
        }
    }

    /**
     * A later with() builds fresh settings that capture the window as it is then, including
     * anything this config applied.
     */
    public void destroy() {
        CONFIGS.remove(activity);
    }

    public void recycle() {
        destroy();
    }

    /**
     * Pads the title bar down by the status bar's height; a bar of fixed height grows by the same
     * amount.
     */
    private void padTitleBar(View view) {
        if (view == paddedTitleBar) {
            return;
        }
        paddedTitleBar = view;
        int statusBarHeight = DisplayUtils.getStatusBarHeight(activity);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only a fixed pixel height grows; MATCH_PARENT and WRAP_CONTENT are negative and stay as
        // they are. A 144 px bar under a 72 px status bar becomes 216 px tall.
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
