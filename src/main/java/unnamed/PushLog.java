package unnamed;

import android.util.Log;

/**
 * The push channel's log, written to android.util.Log under the caller's tag.
 */
public class PushLog {

    public static void debug(String tag, String message) {
        // Debug messages go to logcat whatever the build type.
        Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
