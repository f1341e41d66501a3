package unnamed;

import android.content.Context;

/**
 * Stand-in for the Xiaomi push SDK: its logger setter. The stand-in SDK writes no log lines, so the
 * logger is not kept.
 */
public class MiPushLogSetter {

    public static void setLogger(Context context, LogListener logger) {
    }
}
