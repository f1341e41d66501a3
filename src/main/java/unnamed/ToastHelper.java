/*
 * Shows messages in one reused custom-layout toast. The first call inflates the view and builds
 * the Toast; each later call rewrites its text view and shows it again. The IfAllowed variants do
 * nothing while the app is in the background.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.allwell.xzj.resident.R;

public class ToastHelper {
    /**
     * Shared by every call; the context given on the first successful call is the one that builds
     * them.
     */
    private static Toast toast;
    private static TextView messageView;
    private static View toastView;

    public static void showToast(Context context, int messageId) {
        showMessage(context, messageId);
    }

    public static void showToast(Context context, String message) {
        showMessage(context, message);
    }

    public static void showToastIfAllowed(Context context, int messageId) {
        if (!DeviceUtils.isAppInBackground(context)) {
            showMessage(context, messageId);
        }
    }

    public static void showToastIfAllowed(Context context, String message) {
        if (!DeviceUtils.isAppInBackground(context)) {
            showMessage(context, message);
        }
    }

    public static void showMessage(Context context, Object messageObject) {
        if (toast == null) {
            toastView = LayoutInflater.from(context).inflate(R.layout.toast_custom, null);
            // If inflation returns null, nothing is shown and toast stays null, so the next call
            // tries again.
            if (toastView == null) {
                return;
            }

            toast = new Toast(context);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(toastView);
        }

        messageView = ButterKnife.findById(toastView, R.id.messageTextView);
        // Int IDs arrive boxed as Integer and are read as string resource IDs; Strings are shown
        // as-is; any other type returns without showing.
        if (messageObject instanceof String) {
            messageView.setText((String) messageObject);
        } else if (messageObject instanceof Integer) {
            messageView.setText((Integer) messageObject);
        } else {
            return;
        }

        toast.show();
    }
}
