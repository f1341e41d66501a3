package unnamed;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The threads an Action runs or delivers on.
 */
public class Schedulers {

    /**
     * RxJava's shared pool for blocking work such as network and disk calls.
     */
    public static Scheduler io() {
        return rx.schedulers.Schedulers.io();
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }
}
