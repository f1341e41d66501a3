package unnamed;

/**
 * Asks for the password that changes the arming mode; the same dialog as SettingDialog, whose
 * callback the arming screen sets through setDialogCallback.
 */
public class ModeDialog extends SettingDialog {

    public ModeDialog() {
    }

    /**
     * Only forwards to setCallback; everything else the dialog does comes from SettingDialog.
     */
    public void setDialogCallback(DialogCallback callback) {
        setCallback(callback);
    }
}
