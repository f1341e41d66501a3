/*
 * Runs up to 20 BaseBusiness tasks at once and queues the rest in arrival order. submit wraps the
 * caller's callback so that each response is passed on, the finished task is dropped from the
 * running list by its event, and the oldest pending task starts. All list access goes through
 * synchronized methods on one shared instance.
 */
package unnamed;

import com.cynonex.o2o.resident.bisiness.BaseBusiness;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 业务调度器，管理运行中和等待中的业务
 */
public class BusinessScheduler {
    private static BusinessScheduler instance = null;
    private List<BaseBusiness> runningTasks = new ArrayList<>();
    private List<BaseBusiness> pendingTasks = new ArrayList<>();

    private BusinessScheduler() {

    }

    public static BusinessScheduler getInstance() {
        if (null == instance) {
            instance = new BusinessScheduler();
        }

        return instance;
    }

    /**
     * Executes the task before listing it as running; once 20 are running, the task waits at the
     * back of the pending queue without being executed.
     */
    private synchronized  void startOrQueue(BaseBusiness task) {
        if (runningTasks.size() < 20) {
            task.execute();
            runningTasks.add(task);
        } else {
            pendingTasks.add(task);
        }
    }

    /**
     * Removes only the first task whose event equals the given one; breaking right after remove
     * keeps the iterator from being used on the changed list.
     */
    final synchronized void removeRunning(Object event) {
        Iterator<BaseBusiness> iter = runningTasks.iterator();
        while (iter.hasNext()) {
            BaseBusiness task = iter.next();
            if (task.getEvent().equals(event)) {
                runningTasks.remove(task);
                break;
            }
        }
    }

    /**
     * Starts at most one pending task per call. Example: with 20 running and 3 pending, a response
     * drops running to 19, then this call makes it 20 running and 2 pending.
     */
    final synchronized void startNextPending() {
        if (pendingTasks.size() > 0 && runningTasks.size() < 20) {
            pendingTasks.get(0).execute();
            runningTasks.add(pendingTasks.get(0));
            pendingTasks.remove(0);
        }
    }

    /**
     * A pending task never ran, so it is only removed, while a running one is aborted first. Any
     * exception is logged, not thrown.
     */
    public synchronized void cancel(Object event) {
        try {
            Iterator<BaseBusiness> iter = pendingTasks.iterator();
            while (iter.hasNext()) {
                BaseBusiness task = iter.next();
                if (task.getEvent().equals(event)) {
                    pendingTasks.remove(task);
                    return;
                }
            }

            iter = runningTasks.iterator();
            while (iter.hasNext()) {
                BaseBusiness task = iter.next();
                if (task.getEvent().equals(event)) {
                    task.abort();
                    runningTasks.remove(task);
                    return;
                }
            }
        } catch (Exception e) {
            Logger.d(e.getMessage(), new Object[0]);
        }
    }

    /**
     * Returns null when no task in either list has an event with that id.
     */
    public synchronized BaseEvent findEvent(long id) {
        BaseEvent result = null;
        Iterator<BaseBusiness> iter = pendingTasks.iterator();
        while (iter.hasNext()) {
            BaseBusiness task = iter.next();
            if (task.getEvent().getEventId() == id) {
                return task.getEvent();
            }
        }

        iter = runningTasks.iterator();
        while (iter.hasNext()) {
            BaseBusiness task = iter.next();
            if (task.getEvent().getEventId() == id) {
                return task.getEvent();
            }
        }

        return result;
    }

    /**
     * Pending tasks are dropped without abort; every running task is aborted.
     */
    public synchronized void cancelAll() {
        pendingTasks.clear();

        Iterator<BaseBusiness> iter = runningTasks.iterator();
        while (iter.hasNext()) {
            BaseBusiness task = iter.next();
            task.abort();
        }

        runningTasks.clear();
    }

    public void submit(final BaseBusiness task, final BaseBusiness.BusinessCallback callback) {
        task.setCallback(task.new BusinessCallback() {
            @Override
            public void response(BaseEvent e) {
                callback.response(e);
                removeRunning(e);
                startNextPending();
            }
        });

        startOrQueue(task);
    }
}
