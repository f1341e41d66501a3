/*
 * Callback that binds an InviteQRcodeActivity to a content string. When called, it casts the
 * argument to ShareResult and passes the activity, the content and the result to
 * InviteQRcodeActivity.generateQrcodeOf. A non-null argument of another type throws
 * ClassCastException.
 */
package unnamed;

import com.fenvinex.ezhan.resident.ui.user.InviteQRcodeActivity;

public final class InviteQrCodeCallback implements Action.Callback {
    private final InviteQRcodeActivity activity;
    private final String content;

    private InviteQrCodeCallback(InviteQRcodeActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    public static InviteQrCodeCallback create(InviteQRcodeActivity activity, String content) {
        return new InviteQrCodeCallback(activity, content);
    }

    @Override
    public void call(Object o) {
		InviteQRcodeActivity.generateQrcodeOf(activity, content, (ShareResult) o);
    }
}
