/*
 * Action1 adapter that holds an InviteQRcodeActivity. When called, it casts its argument to Bitmap
 * and passes the activity and the bitmap to InviteQRcodeActivity.setQrcodeImageOf. A non-Bitmap
 * argument throws ClassCastException before the activity is touched.
 */
package unnamed;

import android.graphics.Bitmap;

import com.fenvinex.ezhan.resident.ui.user.InviteQRcodeActivity;

public final class InviteBitmapCallback implements Action1 {
    private final InviteQRcodeActivity activity;

    private InviteBitmapCallback(InviteQRcodeActivity activity) {
        this.activity = activity;
    }

    public static InviteBitmapCallback create(InviteQRcodeActivity activity) {
        return new InviteBitmapCallback(activity);
    }

    @Override
    public void call(Object o) {
		InviteQRcodeActivity.setQrcodeImageOf(activity, (Bitmap) o);
    }
}
