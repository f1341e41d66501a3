package unnamed;

import android.content.Context;

/**
 * Stand-in for the usage-analytics SDK the app was built with, which is not served. It collects
 * and sends nothing: starting it has no effect.
 */
public class AnalyticsManager {

    /**
     * The SDK's scenario; the app uses the normal one.
     */
    public enum Type {
        E_UM_NORMAL
    }

    /**
     * Ignores both arguments and keeps nothing.
     */
    public static void init(Context context, Type scenario) {
    }
}
