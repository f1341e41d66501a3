/*
 * Keeps at most one loading dialog in static state, tagged with the key of the request that opened
 * it. showDialog always closes the current dialog first, so a newer request replaces an older one.
 * dismissDialogByKey closes the dialog only while its key still matches, so a late response for a
 * replaced request leaves the newer dialog open.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.allwell.xzj.resident.R;

/**
 * 通用loading弹出框
 *
 */
public class LoadingDialogUtils {
    /**
     * This is the key of the last dialog shown and is not reset on dismiss. A repeated dismiss
     * with the same key does nothing because isShowing is false.
     */
    public static int dialogKey = 0;
    private static Dialog mDialog = null;

    /**
     * 显示一个通用的loading对话框
     * @param context 上下文
     * @param key id
     * @param title 提示语
     * @param cancel 是否允许按返回键关闭
     */
    public static void showDialog(Context context, int key, String title, boolean cancel) {
        if (context == null) {
            return;
        }
        dismissDialog();
        dialogKey = key;
        try {
            // A null or empty title picks the plain dialog; otherwise the dialog with the message
            // is used.
            mDialog = TextUtils.isEmpty(title) ? new EmptyLoadingDialog(context) : new MessageLoadingDialog(context, title);
            // The dialog cannot be cancelled by default. When cancel is true, the listener below
            // closes it on the first Back press and ignores key repeats.
            mDialog.setCancelable(false);
            if(cancel) {
                mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            dialog.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
            }
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示一个默认提示语的loading框
     * @param context 上下文
     * @param key id
     */
    public static void showWaitDialog(Context context, int key) {
        // context must be non-null here, because getString runs before showDialog's null check.
        showDialog(context, key, context.getString(R.string.general_wait), true);
    }

    /**
     * 通过指定的key关闭loading对话框，如果该key与当前对话框的key不一致，则不会关闭对话框
     */
    public static void dismissDialogByKey( int reqeustCode) {
        if (dialogKey == reqeustCode && mDialog != null && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (Exception e) {

            }
        }
    }

    /**
     * 无条件关闭loading框
     */
    public static void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            try {
                mDialog.dismiss();
            } catch (Exception e) {

            }
        }
    }
}
