/*
 * Completes registration for a phone and password passed in the launching intent: the user solves
 * an image code, requests an SMS code and submits it, and a successful registration loads app
 * config before navigating back. Each step posts an event through ResidentManager and reacts in a
 * @Subscribe method: image fetch (id 19), image-code check (id 20), SMS request (id 1),
 * registration (id 8) and config load (id 1544). The countdown field is shared by startCountdown,
 * cancelCountdown and countdownHandler, which together drive the resend button's label and enabled
 * state.
 */
package com.fenvinex.ezhan.resident.ui.account;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.cynonex.o2o.resident.event.resident.AccountRegisterEvent;
import com.cynonex.o2o.resident.event.resident.AppConfigEvent;
import com.cynonex.o2o.resident.event.resident.ImgCodeCheckEvent;
import com.cynonex.o2o.resident.event.resident.ImgVerifyEvent;
import com.cynonex.o2o.resident.event.resident.MCodeEvent;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;
import com.fenvinex.ezhan.resident.ui.dialog.ConfirmDialog;

import unnamed.ActivityStack;
import unnamed.DialogCallback;
import unnamed.DialogFactory;
import unnamed.ErrorCodeHelper;
import unnamed.LoadingDialogUtils;
import unnamed.Navigator;
import unnamed.ResidentManager;
import unnamed.StringLists;
import unnamed.Subscribe;
import unnamed.ToastHelper;

public class MsgVerifyActivity extends BaseTopbarActivity {
    @BindView(R.id.msgVerifyActTextVAccount)
    TextView mTextVAccount;
    @BindView(R.id.resetPwdActIViewImg)
    ImageView mIViewVerify;
    @BindView(R.id.msgVerifyActBtnReSend)
    Button    mBtnVerifyMsgSend;
    @BindView(R.id.msgVerifyActETextMsg)
    EditText  mETextMsg;
    @BindView(R.id.resetPwdActETextImgValue)
    EditText mETextImg;
    @BindView(R.id.resetPwdActIViewResult) ImageView mIViewCodeResult;
    /**
     * Seconds left before a resend is allowed: 60 starts a run, -1 forces an immediate reset, and
     * countdownHandler lowers it by one per message.
     */
    private int countdown = 0;
    private String phone;
    private String password;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        // Both extras are null if the launcher omitted them; the phone is then used for display,
        // for the SMS request and for registration.
        phone = getIntent().getStringExtra("phone");
        password = getIntent().getStringExtra("password");
    }

    @Override
    public int getLayoutResID() {
        return R.layout.msg_verify_activity;
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.msgVerifyAct_title);
        mTextVAccount.setText(phone);
        // Fetches the first image code as soon as the screen is shown, since an SMS request cannot
        // be made without one.
        refreshImg();
    }

    /**
     * A check is posted only once the input reaches the img_mcode length, while the result icon is
     * hidden on every edit so that a verdict for older text never stays visible.
     */
    @OnTextChanged(R.id.resetPwdActETextImgValue)
    public void imgCodeInputChange(CharSequence s) {
        int mImgMCodeLength = getResources().getInteger(R.integer.img_mcode);
        if (s.length() == mImgMCodeLength) {
            ResidentManager.getInstance().postEvent(ImgCodeCheckEvent.createImgModeEvent(20, s.toString()));
        }
        mIViewCodeResult.setVisibility(View.GONE);
    }

    /**
     * On losing focus, a blank code shows the icon unselected together with a toast; otherwise the
     * current code is checked with the server.
     */
    @OnFocusChange(R.id.resetPwdActETextImgValue)
    public void checkImgCode(boolean hasFocus) {
        if (!hasFocus) {
            String mImgeCode = mETextImg.getText().toString();
            if (StringLists.isBlank(mImgeCode)) {
                ToastHelper.showToast(this, R.string.msgVerifyAct_input_img_mode_null);
                mIViewCodeResult.setVisibility(View.VISIBLE);
                mIViewCodeResult.setSelected(false);
            } else {
                ResidentManager.getInstance().postEvent(ImgCodeCheckEvent.createImgModeEvent(20, mImgeCode));
            }
        }
    }

    /**
     * Also fetches a fresh image, then arms a 60-second countdown; the immediate message makes the
     * button show the remaining seconds right away.
     */
    private void startCountdown() {
        refreshImg();
        countdown = 60;
        countdownHandler.sendEmptyMessage(60);
    }

    /**
     * Setting -1 means the next handled message lowers it to -2, which is at or below 0, so the
     * button is reset to a plain, enabled resend at once.
     */
    private void cancelCountdown() {
        countdown = -1;
        countdownHandler.sendEmptyMessage(60);
    }

    /**
     * Refuses a blank image code or one whose length differs from img_mcode; otherwise it sends
     * the phone with the image code.
     */
    private void requestSmsCode() {
        String mImgeCode=mETextImg.getText().toString();

        if (StringLists.isBlank(mImgeCode)) {
            ToastHelper.showToast(this, R.string.msgVerifyAct_input_img_mode_null);
        } else {
            int mImgMCodeLength = getResources().getInteger(R.integer.img_mcode);
            if (mImgeCode.length() != mImgMCodeLength) {
                ToastHelper.showToast(this, R.string.msgVerifyAct_input_mode_error);
            } else {
                // The button stays disabled until msgVerifyEvent either starts or cancels the
                // countdown.
                mBtnVerifyMsgSend.setText(R.string.resetPwdAct_btn_text_sending);
                mBtnVerifyMsgSend.setEnabled(false);
                ResidentManager.getInstance().postEvent(MCodeEvent.createDefModeEvent(1,phone,mImgeCode));
            }
        }
    }

    @OnClick(R.id.msgVerifyActBtnReSend)
    public void resendMsg() {
        requestSmsCode();
    }

    /**
     * Only the SMS code is validated and sent, with the phone and password from the intent; the
     * image code takes no part in registration.
     */
    @OnClick(R.id.msgVerifyActBtnSendMsgDone)
    public void registerAndLogin() {
        if (validateInput()) {
            String msgVerify = mETextMsg.getText().toString().trim();
            String imgVerifyValue=mETextImg.getText().toString().trim();
            LoadingDialogUtils.showWaitDialog(this, 8);
            ResidentManager.getInstance().postEvent(AccountRegisterEvent.createRequest(8, phone, password, msgVerify));
        }
    }

    @OnClick(R.id.resetPwdActIViewImg)
    public void refreshImg() {
        ResidentManager.getInstance().postEvent(ImgVerifyEvent.createEvent(19));
    }

    /**
     * Only a blank SMS code fails; its length and content are left to the server.
     */
    private boolean validateInput() {
        boolean isValidate = true;
        String mCode = mETextMsg.getText().toString();
        if (StringLists.isBlank(mCode)) {
            ToastHelper.showToast(this, R.string.msgVerifyAct_input_mode_null);
            isValidate = false;
        }
        return isValidate;
    }

    /**
     * Decodes the returned stream directly into the verification image; a failed or empty reply
     * shows the image error instead.
     */
    @Subscribe
    public void imgVerifyEvent(ImgVerifyEvent event) {
        if (event.isSuccess() && event.response() != null) {
            mIViewVerify.setImageBitmap(BitmapFactory.decodeStream(event.response().getInputStream()));
        } else {
            ErrorCodeHelper.showResultError(this, event, R.string.img_verify_error);
        }
    }

    @Subscribe
    public void imgCodeCheckEvent(ImgCodeCheckEvent event) {
        // Replies for a code other than the current field text are dropped, so a late check for
        // older input cannot mark the present input.
        if (!event.request().getImgCode().equals(mETextImg.getText().toString())) {
            return;
        }
        if (event.isSuccess() && event.response() != null) {
            if (!mIViewCodeResult.hasFocus()) {
                mIViewCodeResult.setVisibility(View.VISIBLE);
                mIViewCodeResult.setSelected(event.response().isSuccess());
            }
        }
    }

    /**
     * On success the countdown starts. On a server rejection the countdown is cancelled, and the
     * extracted error code decides the next step: "WS_AUTH_1005" opens the account dialog,
     * "WS_SYS_2" toasts and closes the screen, and any other code fetches a new image and shows
     * the error.
     */
    @Subscribe
    public void msgVerifyEvent(MCodeEvent event) {
        if (event.isSuccess()) {
            if (event.response() != null && event.response().isSuccess()) {
                startCountdown();
            } else {
                cancelCountdown();
                String error = event.response() != null
                        ? ErrorCodeHelper.extractResultCode(event.response().getErrorCode()) : null;
                if ("WS_AUTH_1005".equals(error)) {
                    showAccountFailedDialog();
                } else if ("WS_SYS_2".equals(error)) {
                    ToastHelper.showToast(this, R.string.msgVerifyAct_failed_account_error);
                    finish();
                } else {
                    refreshImg();
                    ErrorCodeHelper.showResultError(this, event, R.string.msgVerify_failed);
                }
            }
        } else {
            refreshImg();
            cancelCountdown();
            ErrorCodeHelper.showResultError(this, event, R.string.msgVerify_failed);
        }
    }


    /**
     * A server success moves on to loading config under id 1544; "WS_AUTH_1005" opens the account
     * dialog whether the reply failed in transport or was rejected, and other failures show the
     * registration error.
     */
    @Subscribe
    public void registerEvent(AccountRegisterEvent event) {
        LoadingDialogUtils.dismissDialogByKey(8);
        if (event.getEventId() == 8) {
            if (event.isSuccess()) {
                if (event.response() != null && event.response().isSuccess()) {
                    LoadingDialogUtils.showWaitDialog(this, 1544);
                    ResidentManager.getInstance().postEvent(AppConfigEvent.createEvent(1544));
                } else {
                    if (ErrorCodeHelper.showSysParamError(this, event, R.string.msgVerifyAct_error)) {
                    } else {
                        if (event.response() != null && "WS_AUTH_1005".equals(ErrorCodeHelper.extractResultCode(event.response().getErrorCode()))) {
                            showAccountFailedDialog();
                        } else {
                            ErrorCodeHelper.showResultError(this, event, R.string.msgVerifyAct_register_error);
                        }
                    }
                }
            } else {
                if (event.response() != null && "WS_AUTH_1005".equals(ErrorCodeHelper.extractResultCode(event.response().getErrorCode()))) {
                    showAccountFailedDialog();
                } else {
                    ErrorCodeHelper.showResultError(this, event, R.string.msgVerifyAct_register_error);
                }
            }
        }
    }

    /**
     * On confirm, RegisterActivity and any LoginActivity are finished through ActivityStack and a
     * fresh LoginActivity is started, so the user lands on a clean login screen; cancel only
     * closes the dialog.
     */
    public void showAccountFailedDialog() {
        final ConfirmDialog dialog = DialogFactory.showConfirmDialog(this, getString(R.string.msgVerifyAct_failed_account_exit), null);
        dialog.setDialogCallback(new DialogCallback() {
            @Override
            public void onConfirm(Object tag, Object data) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ActivityStack.getInstance().finishActivity(RegisterActivity.class);
                ActivityStack.getInstance().finishActivity(LoginActivity.class);
                Intent intent = new Intent(MsgVerifyActivity.this, LoginActivity.class);
                MsgVerifyActivity.this.startActivity(intent);
                MsgVerifyActivity.this.finish();
            }

            @Override
            public void onCancel(Object tag) {
            }
        });
        dialog.show();
        // The right button's color and text are set after show().
        dialog.setRightButtonTextColor(getResources().getColor(R.color.general_text_base_color));
        dialog.setRightButtonText(getString(R.string.msgVerifyAct_dialog_right));
    }

    /**
     * Pending countdown messages are removed first, so the handler cannot update the button after
     * this screen is gone.
     */
    private void finishAfterVerify() {
        countdownHandler.removeMessages(60);
        Navigator.navigateBack(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clears queued countdown messages so a delayed tick does not run against a destroyed
        // activity.
        countdownHandler.removeMessages(60);
        super.onDestroy();
    }

    /**
     * Each message lowers countdown and either resets the button or shows the seconds and re-posts
     * itself after 1000 ms; from 60, the button shows 59 down to 1, then after the 60th message it
     * returns to enabled.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Removing pending messages first keeps a single chain running when startCountdown or
            // cancelCountdown is called while a delayed tick is still queued.
            countdownHandler.removeMessages(60);
            MsgVerifyActivity.this.countdown--;
            if (MsgVerifyActivity.this.countdown <= 0) {
                mBtnVerifyMsgSend.setText(R.string.msgVerifyAct_btn_resend);
                mBtnVerifyMsgSend.setEnabled(true);
            } else {
                mBtnVerifyMsgSend.setText(MsgVerifyActivity.this.getString(R.string.msgVerifyAct_btn_resend) + "(" + MsgVerifyActivity.this.countdown + ")");
                countdownHandler.sendEmptyMessageDelayed(60, 1000);
            }
        }
    };

    /**
     * Handles only id 1544, the config load that follows registration; its success ends the flow
     * through finishAfterVerify.
     */
    @Subscribe
    public void appConfigEvent(AppConfigEvent event) {
        if (event.getEventId() == 1544) {
            LoadingDialogUtils.dismissDialogByKey(1544);
            if (event.isSuccess()) {
                if (event.response() != null && event.response().isSuccess()) {
                    finishAfterVerify();
                } else {
                    ErrorCodeHelper.showResultError(this, event, R.string.login_general_error);
                }
            } else {
                ErrorCodeHelper.showResultError(this, event, R.string.login_general_error);
            }
        }
    }
}
