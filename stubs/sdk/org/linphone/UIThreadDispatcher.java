package org.linphone;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Linphone SDK: UIThreadDispatcher, which runs work on the main (UI) thread.
 */
public class UIThreadDispatcher {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void dispatch(Runnable r) {
        handler.post(r);
    }
}
