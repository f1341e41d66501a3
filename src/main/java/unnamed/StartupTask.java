package unnamed;

import android.content.Context;

import java.util.List;

/**
 * A task run at the app's start, in the order of its priority: it may give a title for the
 * remote items and tells whether this is its first run.
 */
public abstract class StartupTask {
    /**
     * Fixed at construction, so a task's place in the run order cannot change later.
     */
    protected final int priority;

    protected StartupTask(int priority) {
        this.priority = priority;
    }

    protected abstract String getTitle(List<DataItem> remoteList);

    protected abstract boolean tryFirstRun(Context context);
}
