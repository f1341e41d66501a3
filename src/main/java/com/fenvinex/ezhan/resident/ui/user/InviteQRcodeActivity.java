/*
 * Shows the invite QR code for the resident's current house. The house is first taken from
 * UserSession and drawn at once. A detail request keyed 260 is then posted, and a successful reply
 * replaces the house and draws the code again from its device info. The bitmap is encoded on an io
 * scheduler and set on the image view on the main thread. This happens through callback objects
 * that reach this activity's private methods via the two static helpers at the end. A missing
 * house or blank QR content shows a message whose confirm button closes the screen.
 */
package com.fenvinex.ezhan.resident.ui.user;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cynonex.o2o.resident.event.resident.HouseDetailEvent;
import com.cynonex.o2o.resident.event.resident.bean.HouseBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;
import com.fenvinex.ezhan.resident.ui.dialog.ShowMsgDialog;

import unnamed.Action;
import unnamed.DialogCallback;
import unnamed.DialogFactory;
import unnamed.InviteBitmapCallback;
import unnamed.InviteQrCodeCallback;
import unnamed.LoadingDialogUtils;
import unnamed.QrCodeEncoder;
import unnamed.ResidentManager;
import unnamed.Schedulers;
import unnamed.Schedulers2;
import unnamed.ShareResult;
import unnamed.StringLists;
import unnamed.Subscribe;
import unnamed.UserSession;

public class InviteQRcodeActivity extends BaseTopbarActivity {
    @BindView(R.id.apartment_invite_qrcode_img)
    ImageView mIVQrcode;
    @BindView(R.id.mTViewAddress)
    TextView mTViewAddress;

    private HouseBean house;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        // This may be null, in which case showQrcode reports that the house does not exist.
        house = UserSession.getInstance().getHouse();
    }

    @Override
    public void initStatusBar() {
        addContentLayout(R.layout.activity_invite_qrcode);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.inviteQRcodeAct_title);
        // The cached house is drawn first, so a code can appear before the detail request answers.
        showQrcode();
        fetchHouseDetail();
    }

    public void fetchHouseDetail() {
        LoadingDialogUtils.showWaitDialog(this, 260);
        ResidentManager.getInstance().postEvent(HouseDetailEvent.createEvent(260L, true));
    }

    public void showQrcode() {
        if (house != null) {
            // The content is read from this.house, which a refresh may replace.
            String qrcode = house.getDeviceInfo() == null ? null : house.getDeviceInfo().getQrcodeContent();
            if (StringLists.isBlank(qrcode)) {
                String message = getString(R.string.apartment_qrcode_fetch_error);
                showMessage(message);
            } else {
                // 在后台线程生成二维码，在主线程显示
                InviteQrCodeCallback qrCodeCallback = InviteQrCodeCallback.create(this, qrcode);
                InviteBitmapCallback bitmapCallback = InviteBitmapCallback.create(this);
                // subscribeOn puts the encoding on the io scheduler, and observeOn delivers the
                // result to the main thread, where the view can be touched.
                Action.create(qrCodeCallback)
                        .subscribeOn(Schedulers2.io())
                        .observeOn(Schedulers.mainThread())
                        .subscribe(bitmapCallback);
            }
        } else {
            String message = getString(R.string.house_not_exist);
            showMessage(message);
        }
    }


    private void generateQrcode(String qrcode, final ShareResult subscriber) {
        //形成指定尺寸的bitmap　
        Bitmap bitmap = QrCodeEncoder.encode(qrcode, null, getResources().getDimensionPixelSize(R.dimen.apartment_invite_qr_icon), getResources().getDimensionPixelSize(R.dimen.apartment_invite_qr_icon), null);
        subscriber.onNext(bitmap);
    }

    /**
     * 设置二维码图片
     */
    private void setQrcodeImage(Bitmap bitmap) {
        // The image view is nulled on unbind, so a bitmap that arrives after the screen is torn
        // down is dropped.
        if (mIVQrcode != null) {
            mIVQrcode.setImageBitmap(bitmap);
        }
    }


    private void showMessage(String msg) {
        ShowMsgDialog showDialog = DialogFactory.createMsgDialog(this, msg, null);
        final ShowMsgDialog dialog = showDialog;
        showDialog.setCallback(new DialogCallback() {

            @Override
            public void onConfirm(Object tag, Object data) {
                // Confirming closes both the dialog and the activity, since there is no code to
                // show.
                dialog.cancel();
                finish();
            }

            @Override
            public void onCancel(Object tag) {
            }
        });
        showDialog.show();
    }

    @Subscribe
    public void houseDetialEvent(HouseDetailEvent event) {
        LoadingDialogUtils.dismissDialogByKey(260);
        // A failed event changes nothing beyond closing the wait dialog.
        if (event.isSuccess()) {
            if (event.response() == null || !event.response().isSuccess()) {
                // A null response yields an empty code, which matches nothing, so no dialog shows.
                // Only codes containing WS_DEVICE_6001 produce the general_unbind_community
                // message.
                String errorCode = event.response() == null ? "" : event.response().getErrorCode();
                if (errorCode.contains("WS_DEVICE_6001")) {
                    final ShowMsgDialog dialog = DialogFactory.createMsgDialog(this, getString(R.string.general_unbind_community), null);
                    dialog.setCallback(new DialogCallback() {
                        @Override
                        public void onConfirm(Object tag, Object data) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(Object tag) {
                            // nothing to do
                        }
                    });
                    dialog.show();
                }
            } else {
                if ((event.response()).getResult() != null) {
                    // Replaces the house used by showQrcode, including its QR content.
                    this.house = event.response().getResult();
                    showQrcode();
                }
            }
        }
    }

    /**
     * Static wrapper that gives other classes access to the private setQrcodeImage for a given
     * activity.
     */
    public static void setQrcodeImageOf(InviteQRcodeActivity activity, Bitmap bitmap) {
        activity.setQrcodeImage(bitmap);
    }

    /**
     * Static wrapper for the private generateQrcode; the subscriber receives the encoded bitmap
     * through onNext.
     */
    public static void generateQrcodeOf(InviteQRcodeActivity activity, String qrcode, ShareResult subscriber) {
        activity.generateQrcode(qrcode, subscriber);
    }
}
