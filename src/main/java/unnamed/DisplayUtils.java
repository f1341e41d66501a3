package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Small display helpers of the chat screens: the status bar's height, padding a bar down below
 * it, and a message's time as shown in the chat.
 */
public class DisplayUtils {

    public static int getStatusBarHeight(Context context) {
        // Looked up by name among the platform's resources; 0 when the system defines no such
        // dimension.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Sets the view's top padding, keeping the other paddings.
     */
    public static void setTopPadding(int top, View view) {
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
    }

    /**
     * A message time ("yyyy-MM-dd HH:mm:ss" or epoch digits) as "HH:mm" when it is today and
     * "yyyy-MM-dd HH:mm" otherwise.
     */
    public static String formatTime(String time) {
        // "Today" is judged against the clock at the moment of the call, so the same message can
        // be shown differently later on.
        long millis = TimeUtils.parseMillis(time);
        if (TimeUtils.isSameDay(millis, System.currentTimeMillis())) {
            return TimeUtils.formatClock(millis);
        }
        return TimeUtils.formatDateTime(millis);
    }
}
