package unnamed;

import rx.Scheduler;

/**
 * The same schedulers as Schedulers, under the name some callers use.
 */
public class Schedulers2 extends Schedulers {

    /**
     * Work on this scheduler runs off the main thread, so it must not touch views.
     */
    public static Scheduler getScheduler() {
        return io();
    }
}
