package unnamed;

import android.content.Context;

import com.fenvinex.ezhan.resident.ui.dialog.ConfirmDialog;
import com.fenvinex.ezhan.resident.ui.dialog.ConfirmWithTitleDialog;
import com.fenvinex.ezhan.resident.ui.dialog.DownErrorDialog;
import com.fenvinex.ezhan.resident.ui.dialog.ShowMsgDialog;
import com.fenvinex.ezhan.resident.ui.dialog.ShowMsgDialogWithTitle;

/**
 * Builds the app's dialogs. The returned dialog is not shown yet; the caller sets its callback and
 * shows it. The tag given here is handed back to the callback.
 */
public class DialogFactory {

    /**
     * A message with cancel and OK.
     */
    public static ConfirmDialog createConfirmDialog(Context context, String msg, Object tag) {
        // A new dialog on every call; nothing is cached or shown here.
        return new ConfirmDialog(context, msg, tag);
    }

    /**
     * Same as {@link #createConfirmDialog}; the caller shows it after setting the callback.
     */
    public static ConfirmDialog showConfirmDialog(Context context, String msg, Object tag) {
        return createConfirmDialog(context, msg, tag);
    }

    /**
     * A message with a title, cancel and OK.
     */
    public static ConfirmWithTitleDialog createConfirmWithTitleDialog(Context context, String title,
            String msg, Object tag) {
        return new ConfirmWithTitleDialog(context, title, msg, tag);
    }

    /**
     * A message with a single OK button.
     */
    public static ShowMsgDialog createShowMsgDialog(Context context, String msg, Object tag) {
        return new ShowMsgDialog(context, msg, tag);
    }

    /**
     * Another name for createShowMsgDialog; each call gives a new dialog.
     */
    public static ShowMsgDialog createMsgDialog(Context context, String msg, Object tag) {
        return createShowMsgDialog(context, msg, tag);
    }

    /**
     * Another name for createShowMsgDialog; each call gives a new dialog.
     */
    public static ShowMsgDialog createDialog(Context context, String msg, Object tag) {
        return createShowMsgDialog(context, msg, tag);
    }

    /**
     * A titled message with a single OK button.
     */
    public static ShowMsgDialogWithTitle createShowMsgDialogWithTitle(Context context, String title,
            String msg, Object tag) {
        return new ShowMsgDialogWithTitle(context, title, msg, tag);
    }

    /**
     * Another name for createShowMsgDialogWithTitle.
     */
    public static ShowMsgDialogWithTitle createMessageDialog(Context context, String title,
            String msg, Object tag) {
        return createShowMsgDialogWithTitle(context, title, msg, tag);
    }

    /**
     * The download failure dialog: retry or give up. The tag is the path being downloaded.
     */
    public static DownErrorDialog createDownErrorDialog(Context context, String msg, Object tag) {
        // The dialog is built but not shown, like the others; the caller's callback decides
        // between retry and giving up.
        return new DownErrorDialog(context, msg, tag);
    }

    /**
     * The alarm notice: where it went off and what kind of alarm it is.
     */
    public static AlarmDialog createAlarmDialog(String address, int alarmTypeId, String alarmTypeName) {
        // Unlike the dialogs above, this one and the ones below take no context or tag here. They
        // are made empty and filled through setters before being returned.
        AlarmDialog dialog = new AlarmDialog();
        dialog.setAddress(address);
        dialog.setAlarmTypeId(alarmTypeId);
        dialog.setAlarmTypeName(alarmTypeName);
        return dialog;
    }

    /**
     * Asks for the arming password; the callback's data is the password entered.
     */
    public static SettingDialog createSettingDialog(String title) {
        // Only the title is set here; the password arrives through the callback.
        SettingDialog dialog = new SettingDialog();
        dialog.setTitle(title);
        return dialog;
    }

    /**
     * Asks for the password to change the arming mode; the callback's data is the password.
     */
    public static ModeDialog createModeDialog(String title) {
        ModeDialog dialog = new ModeDialog();
        dialog.setTitle(title);
        return dialog;
    }

    /**
     * Edits the nickname, starting from the current one; the callback's data is the new name.
     */
    public static NickNameDialog createNickNameDialog(String nickName) {
        NickNameDialog dialog = new NickNameDialog();
        // The nickname given is the text the dialog starts with.
        dialog.setNickName(nickName);
        return dialog;
    }
}
