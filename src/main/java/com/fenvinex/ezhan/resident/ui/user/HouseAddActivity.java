/*
 * Lets the resident add a house either by scanning a QR code with the camera or by typing an
 * invitation code into a dialog. Both paths end in ResidentEventHandler.dispatchBundle with a
 * Bundle. The scan path passes the extras the capture screen returns under request code 2. The
 * typed path builds a bundle with type and str keys. The outcome arrives later as a HouseAddEvent,
 * which closes the wait dialog keyed 258 and then either finishes this screen or shows an error.
 */
package com.fenvinex.ezhan.resident.ui.user;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.HouseAddEvent;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.album.CustomCaptureActivity;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;

import java.util.List;

import unnamed.ErrorCodeHelper;
import unnamed.LoadingDialogUtils;
import unnamed.PermissionRequest;
import unnamed.PermissionUtils;
import unnamed.ResidentEventHandler;
import unnamed.Subscribe;

public class HouseAddActivity extends BaseTopbarActivity implements PermissionUtils.PermissionCallbacks{

    @BindView(R.id.apartment_add_qrcode_layout)
    View ApartmentAddQrcodeLayout;
    @BindView(R.id.apartment_add_qrcode_line)
    View ApartmentAddQrcodeLine;

    @Override
    public void beforeInit(Bundle savedInstanceState) {

    }

    @Override
    public void initStatusBar() {
        // The page layout is attached here through the base class's content area, and afterInit
        // reads the QR views from it.
        addContentLayout(R.layout.house_add_activity);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.houseAddAct_title);
        // The QR scan entry is hidden only when this string resource equals exactly "true"; any
        // other value, or an empty one, leaves it visible.
        if (!TextUtils.isEmpty(getString(R.string.tonell_customiization))
                && getString(R.string.tonell_customiization).equals("true")) {
            // INVISIBLE rather than GONE keeps the space these views take, so the rest of the
            // layout does not shift.
            ApartmentAddQrcodeLine.setVisibility(View.INVISIBLE);
            ApartmentAddQrcodeLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result that carries data is handled, and resultCode is not checked, so a non-null
        // intent returned for request code 2 is dispatched whatever the capture screen reported.
        if (data != null) {
            switch (requestCode) {
                case 2:
                    Bundle bundle = data.getExtras();
                    ResidentEventHandler.dispatchBundle(this, bundle);
                    break;
            }
        }
    }

    @OnClick(R.id.apartment_add_qrcode_btn)
    @PermissionRequest(requestCode = 1)
    public void qrcodeScan() {
        // If the camera permission is already held, the capture screen opens at once under request
        // code 2, which onActivityResult matches. Otherwise the permission is requested with code
        // 1 and no scan starts from this call.
        if (PermissionUtils.hasPermission(this, Manifest.permission.CAMERA)) {
            Intent intent = new Intent(this, CustomCaptureActivity.class);
            startActivityForResult(intent, 2);
        } else {
            PermissionUtils.requestPermission(this, getString(R.string.permission_error_camera), 1, new String[]{Manifest.permission.CAMERA});
        }
    }

    /**
     * The invitation code is the text of a house's invite QR code, typed in: it takes the scanned
     * code's path.
     */
    @OnClick(R.id.apartment_add_invite_btn)
    public void inputInvitationCode() {
        final EditText input = new EditText(this);
        new AlertDialog.Builder(this)
                .setTitle(R.string.houseAddAct_invite_title)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The typed text is trimmed before dispatch, so leading or trailing spaces
                        // never reach the handler; an empty entry is still dispatched.
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "1");
                        bundle.putString("str", input.getText().toString().trim());
                        ResidentEventHandler.dispatchBundle(HouseAddActivity.this, bundle);
                    }
                })
                .show();
    }

    @Subscribe
    public void houseAddEvent(HouseAddEvent event) {
        // The wait dialog under key 258 is closed on every outcome, before the result is judged.
        LoadingDialogUtils.dismissDialogByKey(258);
        // The screen finishes only when the event succeeds and its response is non-null and
        // successful; every other case shows the houseAddAct_error message.
        if (!event.isSuccess()) {
            ErrorCodeHelper.showResultError(this, event, R.string.houseAddAct_error);
        } else {
            if (event.response() != null && event.response().isSuccess()) {
                finish();
            } else {
                ErrorCodeHelper.showResultError(this, event, R.string.houseAddAct_error);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, final int[] grantResults) {
        // The base class sees the permission result first, and then PermissionUtils routes it to
        // the two callbacks below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.handlePermissionResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}
