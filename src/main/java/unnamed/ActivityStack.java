/*
 * Keeps live activities in one static list, newest at index 0, so index 0 is the top. BaseActivity
 * pushes in onCreate and removes in onDestroy; the finish methods mostly call finish() and rely on
 * that removal, or remove entries themselves while looping.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
    private  static List<Activity> activityList = new ArrayList<Activity>();
    private static ActivityStack instance;

    private ActivityStack() {
    }

    /**
     * 单例
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * 删除 Activity
     */
    public void remove(Activity activity){
        activityList.remove(activity);
    }
    /**
     * 添加 Activity
     */
    public void push(Activity activity) {
        if (activityList == null) {
            activityList = new ArrayList<Activity>();
        }
        activityList.add(0, activity);
    }

    /**
     * 获取栈顶 Activity（但不移除）
     */
    public Activity peek() {
        return activityList.size()==0?null:activityList.get(0);
    }

    /**
     * 关闭所有的Activity
     */
    public void finishAll() {
        Activity activity;
        // Each top activity is finished, then on a later pass, once it reports isFinishing,
        // removed; the loop ends when the list is empty.
        while ((activity = peek()) != null) {
            if (!activity.isFinishing()) {
                activity.finish();
            }else{
                remove(activity);
            }
        }
    }

    /**
     * 关闭除某个类的Activity的所有的Activity
     */
    public void finishAllExcept(Class clazz) {
        Activity activity;
        ArrayList<Activity> exceptActivities = new ArrayList<>();
        while ((activity = peek()) != null) {
            // Exact class match only. Matches are set aside and removed so the loop reaches the
            // entries below them.
            if (activity.getClass().equals(clazz)){
                exceptActivities.add(activity);
                remove(activity);
            }else {
                if (!activity.isFinishing()) {
                    activity.finish();
                }else{
                    remove(activity);
                }
            }
        }
        // The loop has emptied the list, so the kept activities become its only entries, still in
        // top-first order.
        activityList = exceptActivities;
    }

    /**
     * 关闭指定类型的Activity
     */
    public void finishActivity(Class clazz){
        // Scans from the top, so only the newest non-finishing match is finished; onDestroy
        // removes its entry.
        for (int i=0;i<activityList.size();i++){
            if (activityList.get(i)==null){
                continue;
            }
            if (activityList.get(i).getClass().equals(clazz) && !activityList.get(i).isFinishing()){
                activityList.get(i).finish();
                break;
            }
        }
    }


    public int size(){
        return activityList!=null?activityList.size():0;
    }

    /**
     * Exact class match only; entries that are finishing do not count.
     */
    public boolean isActivityOpen(Class clz) {
        if (activityList != null) {
            for (int i=0;i<activityList.size();i++){
                if (activityList.get(i).getClass().equals(clz) && !activityList.get(i).isFinishing()) {
                    return true;
                }
            }
            return false;
        }else {
            return false;
        }
    }

}
