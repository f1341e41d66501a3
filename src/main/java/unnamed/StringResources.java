/*
 * Holds a single static Context for reading string resources. getString throws
 * NullPointerException before setContext or after clearContext.
 */
package unnamed;

import android.content.Context;

public class StringResources {
    private static Context appContext;

    public static void setContext(Context context) {
        appContext = context;
    }

    public static void clearContext() {
        appContext = null;
    }

    public static String getString(int resId) {
        return appContext.getString(resId);
    }
}
