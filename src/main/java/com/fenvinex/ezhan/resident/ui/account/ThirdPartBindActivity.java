/*
 * Links a QQ or WeChat login to a phone number. The screen loads an image captcha on start and
 * checks the typed captcha once it reaches the configured length or the field loses focus. After
 * the phone and captcha pass validation, it requests an SMS code, and a successful SMS request
 * starts a resend countdown. The bind button posts an AccountThirdPartBindEvent built from the
 * first third-party profile in the intent's AccountBean, and a bound result opens the main screen.
 * Requests go out through ResidentManager.postEvent and replies return to the @Subscribe methods,
 * so fields such as phone, countdown and the views carry state between them.
 */
package com.fenvinex.ezhan.resident.ui.account;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.cynonex.o2o.resident.event.resident.AccountThirdPartBindEvent;
import com.cynonex.o2o.resident.event.resident.AccountThirdPartLoginEvent;
import com.cynonex.o2o.resident.event.resident.ImgCodeCheckEvent;
import com.cynonex.o2o.resident.event.resident.ImgVerifyEvent;
import com.cynonex.o2o.resident.event.resident.MCodeEvent;
import com.cynonex.o2o.resident.event.resident.bean.AccountBean;
import com.cynonex.o2o.resident.event.resident.bean.ThirdPartyInfoBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;

import unnamed.ErrorCodeHelper;
import unnamed.LoadingDialogUtils;
import unnamed.Navigator;
import unnamed.ResidentManager;
import unnamed.StringLists;
import unnamed.Subscribe;
import unnamed.ToastHelper;

public class ThirdPartBindActivity extends BaseTopbarActivity {

    /**
     * Both values are read from the intent extras in beforeInit; platformType must be "QQ" or
     * "Wechat" for the bind button to post a request.
     */
    private AccountBean accountBean;
    private String phone;
    private String platformType = "";
    @BindView(R.id.bindActETextAccount)
    EditText mETextAccount;
    @BindView(R.id.bindActBtnReSend)
    Button mBtnReSendMsg;
    @BindView(R.id.bindActETextMsg)
    EditText mETextMsg;
    @BindView(R.id.bindActETextImgValue)
    EditText mETextImgCode;
    @BindView(R.id.bindActIViewResult)
    ImageView mIViewCodeResult;
    @BindView(R.id.bindActIViewImg)
    ImageView mIViewCodeVerify;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        // getExtras() is dereferenced directly, so this screen must be started with an intent that
        // carries extras.
        accountBean = (AccountBean) getIntent().getExtras().getSerializable("ACCOUNT_INFO");
        platformType = getIntent().getExtras().getString("PLATFORM_TYPE");
    }

    @Override
    public int getLayoutResID() {
        return R.layout.base_topbar_gray_activity;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        addContentLayout(R.layout.activity_thirdparty_binding);
    }

    /**
     * The captcha image is clicked programmatically, which runs the same onClick path as a tap, so
     * the first captcha is requested when the screen opens.
     */
    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTopbarTitleColor(getResources().getColor(R.color.topbar_title_text_color_light));
        setTitle(R.string.launcherAct_login);

        // 默认图片验证码事件触发
        mIViewCodeVerify.callOnClick();

    }

    /**
     * Holds the seconds left in the resend countdown; startCountdown sets it to 60, and
     * cancelCountdown sets it to -1 to force an immediate reset.
     */
    private int countdown = 0;
    /**
     * Each message decrements countdown once, and removing pending messages first means a cancel
     * message also discards any scheduled tick. Trace from startCountdown: the first message is
     * handled at once and shows 59, and later ticks arrive a second apart. The message that brings
     * countdown to 0, about 59 seconds after the start, restores the resend label and re-enables
     * the button and phone field.
     */
    private Handler countdownHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            countdownHandler.removeMessages(60);
            countdown = countdown - 1;
            if (countdown <= 0) {
                mBtnReSendMsg.setText(R.string.msgVerifyAct_btn_resend);
                mBtnReSendMsg.setEnabled(true);
                mETextAccount.setEnabled(true);

            } else {
                mBtnReSendMsg.setText(String.format(ThirdPartBindActivity.this.getString(R.string.msgVerifyAct_btn_cutdown), countdown));
                mBtnReSendMsg.setEnabled(false);

                countdownHandler.sendEmptyMessageDelayed(60, 1000L);
            }
        }
    };

    /**
     * Called only after the server accepts an SMS request; it also asks for a new captcha image
     * before starting the one-second ticks.
     */
    private void startCountdown() {

        // 默认图片验证码事件触发
        mIViewCodeVerify.callOnClick();

        countdown = 60;
        countdownHandler.sendEmptyMessage(60);
    }

    /**
     * Setting -1 makes the next handled message fall into the reset branch at once (-1 minus 1 is
     * -2), which re-enables the resend button and phone field.
     */
    private void cancelCountdown() {
        countdown = -1;
        countdownHandler.sendEmptyMessage(60);
    }

    /**
     * Besides checking, this stores the raw phone text in the phone field, which sendMsgCode later
     * uses, so it must run first. Checks stop at the first failure: blank phone, wrong phone
     * length, blank captcha, then a captcha whose length differs from the img_mcode resource.
     */
    private boolean validateInput() {
        boolean validate = false;
        phone = mETextAccount.getText().toString();
        if (StringLists.isBlank(phone)) {
            ToastHelper.showToast(this, R.string.loginAct_input_phone_null_hint);
        } else if (phone.length() != getResources().getInteger(R.integer.phone_number_length)) {
            ToastHelper.showToast(this, R.string.loginAct_input_phone_error_hint);
        } else {
            String mImgeCode = mETextImgCode.getText().toString();
            if (StringLists.isBlank(mImgeCode)) {
                ToastHelper.showToast(this, R.string.msgVerifyAct_input_img_mode_null);
            } else {
                int mImgMCodeLength = getResources().getInteger(R.integer.img_mcode);
                if (mImgeCode.length() != mImgMCodeLength) {
                    ToastHelper.showToast(this, R.string.msgVerifyAct_input_mode_error);
                } else {
                    validate = true;
                }
            }
        }
        return validate;
    }

    /**
     * Reads the captcha field again and repeats its checks. On success it disables the resend
     * button with a sending label until MCodeEvent either starts or cancels the countdown.
     */
    private void sendMsgCode() {
        String mImgeCode = mETextImgCode.getText().toString();
        if (StringLists.isBlank(mImgeCode)) {
            ToastHelper.showToast(this, R.string.msgVerifyAct_input_img_mode_null);
        } else {
            int mImgMCodeLength = getResources().getInteger(R.integer.img_mcode);
            if (mImgeCode.length() != mImgMCodeLength) {
                ToastHelper.showToast(this, R.string.msgVerifyAct_input_mode_error);
            } else {
                mBtnReSendMsg.setText(R.string.resetPwdAct_btn_text_sending);
                mBtnReSendMsg.setEnabled(false);
                ResidentManager.getInstance().postEvent(MCodeEvent.createForgetModeEvent(9L, phone, mImgeCode));
            }
        }
    }

    @OnClick({R.id.bindActIViewImg, R.id.bindActBtnReSend, R.id.bindActBtnBind})
    public void onClick(View view) {
        switch (view.getId()) {
            //请求图片验证码
            case R.id.bindActIViewImg:
                ResidentManager.getInstance().postEvent(ImgVerifyEvent.createEvent(19L));
                break;
            //重新发送验证码
            case R.id.bindActBtnReSend:
                // The phone field stays locked while the SMS request and countdown are in
                // progress, and only the countdown reset unlocks it.
                if (validateInput()) {
                    phone = mETextAccount.getText().toString();
                    mETextAccount.setEnabled(false);
                    sendMsgCode();
                }
                break;
            case R.id.bindActBtnBind:
                String mCode = mETextMsg.getText().toString();
                String mImgCode = mETextImgCode.getText().toString();

                // The wait dialog key 23 matches the event id 23 used below, which bindEvent
                // filters on and uses to dismiss the dialog.
                LoadingDialogUtils.showWaitDialog(ThirdPartBindActivity.this, 23);

                switch (platformType) {
                    case "QQ":
                        // Only the first entry of the platform's info list is used, together with
                        // the typed phone and the SMS code.
                        ThirdPartyInfoBean thirdPartyQQInfoBean = accountBean.getQqInfoList().get(0);
                        ResidentManager.getInstance().postEvent(
                                AccountThirdPartBindEvent.createQQBind(
                                        23L,
                                        thirdPartyQQInfoBean.getUnionId(), thirdPartyQQInfoBean.getOpenId(),
                                        mETextAccount.getText().toString(), thirdPartyQQInfoBean.getNickName(), thirdPartyQQInfoBean.getHeadimgurl(),mCode));
                        break;
                    case "Wechat":
                        ThirdPartyInfoBean thirdPartyWechatInfoBean = accountBean.getWxInfoList().get(0);
                        ResidentManager.getInstance().postEvent(
                                AccountThirdPartBindEvent.createWechatBind(
                                        23L,
                                        thirdPartyWechatInfoBean.getUnionId(), thirdPartyWechatInfoBean.getOpenId(),
                                        mETextAccount.getText().toString(), thirdPartyWechatInfoBean.getNickName(), thirdPartyWechatInfoBean.getHeadimgurl(), mCode));
                }
                break;
        }
    }


    /**
     * 图片验证码检查
     */
    @OnFocusChange(R.id.bindActETextImgValue)
    public void checkImgCode(boolean focus) {
        // Acts only when focus is lost. A blank field shows the result icon in its unselected
        // state right away; otherwise the server check reports back through imgCodeEvent.
        if (!focus) {
            String mImgeCode = mETextImgCode.getText().toString();
            if (StringLists.isBlank(mImgeCode)) {
                ToastHelper.showToast(this, R.string.msgVerifyAct_input_img_mode_null);
                mIViewCodeResult.setVisibility(View.VISIBLE);
                mIViewCodeResult.setSelected(false);
            } else {
                ResidentManager.getInstance().postEvent(ImgCodeCheckEvent.createImgModeEvent(20L, mImgeCode));
            }
        }
    }

    /**
     * 图片验证码变化逻辑,图片验证码输入满足长度的时候立即检查
     */
    @OnTextChanged(R.id.bindActETextImgValue)
    public void imgCodeInputChange(CharSequence text) {
        int mImgCodeLength = getResources().getInteger(R.integer.img_mcode);
        // For example, if img_mcode were 4, typing the fourth character posts a check and a fifth
        // does not. The result icon is hidden on every edit, so a mark for older text never stays
        // visible.
        if (text.length() == mImgCodeLength) {
            ResidentManager.getInstance().postEvent(ImgCodeCheckEvent.createImgModeEvent(20L, text.toString()));
        }
        mIViewCodeResult.setVisibility(View.GONE);
    }

    @Subscribe
    public void MCodeEvent(MCodeEvent event) {
        if (event.isSuccess()) {
            // This condition means the response exists and reports success. Any other outcome
            // cancels the countdown, fetches a new captcha and clears the typed one, so the user
            // must enter a fresh code before retrying.
            if (!(event.response() == null || !event.response().isSuccess())) {
                startCountdown();
            } else {
                cancelCountdown();
                mIViewCodeVerify.callOnClick();
                mETextImgCode.setText("");
                // The error code is matched by substring, so any code containing these strings
                // selects the specific message.
                if (event.response() != null && event.response().getErrorCode().contains("WS_AUTH_1007")) {
                    ToastHelper.showToast(ThirdPartBindActivity.this, R.string.msgVerifyAct_failed_aacount_not_exit);
                } else if (event.response() != null && event.response().getErrorCode().contains("WS_SYS_2")) {
                    ToastHelper.showToast(ThirdPartBindActivity.this, R.string.msgVerifyAct_failed_account_error);
                } else {
                    ErrorCodeHelper.showResultError(this, event, R.string.msgVerify_failed);
                }
            }
        } else {
            cancelCountdown();
            mIViewCodeVerify.callOnClick();
            ErrorCodeHelper.showResultError(this, event, R.string.msgVerify_failed);
        }
    }

    /**
     * 请求图片验证码事件
     */
    @Subscribe
    public void imgVerifyEvent(ImgVerifyEvent event) {
        if (event.isSuccess() && event.response() != null) {
            // The captcha arrives as an image stream and is decoded straight into the image view.
            mIViewCodeVerify.setImageBitmap(BitmapFactory.decodeStream(event.response().getInputStream()));
        } else {
            ErrorCodeHelper.showResultError(this, event, R.string.img_verify_error);
        }
    }

    /**
     * 图片验证码检查
     */
    @Subscribe
    public void imgCodeEvent(ImgCodeCheckEvent event) {
        // A reply is applied only when its requested code still equals the field's current text,
        // so an answer for an older input is ignored. The selected state marks a correct code.
        if (event.request().getImgCode().equals(mETextImgCode.getText().toString()) && event.isSuccess()
                && event.response() != null && !mIViewCodeResult.hasFocus()) {
            mIViewCodeResult.setVisibility(View.VISIBLE);
            mIViewCodeResult.setSelected(event.response().isSuccess());
        }
    }

    @Subscribe
    public void bindEvent(AccountThirdPartBindEvent event) {
        // Only replies carrying id 23, the id posted from the bind button, are handled, and the
        // wait dialog is dismissed before the result is examined.
        if (event.getEventId() == 23L) {
            LoadingDialogUtils.dismissDialogByKey(23);
            if (event.isSuccess()) {

                if (event.response().isSuccess()) {
                    // Success requires the returned user info to show a QQ or WeChat binding; a
                    // success response without either is reported as a bind error.
                    if (event.response().getResult().getUserInfo().isBindQQ() || event.response().getResult().getUserInfo().isBindWechat()) {
                        finishBinding();
                    } else {
                        ErrorCodeHelper.showResultError(this, event,R.string.login_auth_bind_error);
                    }
                } else {
                    ToastHelper.showToast(this, event.response().getErrorMsg());
                }
            }
        }
    }

    @Subscribe
    public void thirdpartyEvent(AccountThirdPartLoginEvent event) {
        // Handles third-party login replies with id 22 the same way as bind replies, except that
        // it first tries the system-parameter error message and falls back to a general login
        // error.
        if (event.getEventId() == 22L) {
            LoadingDialogUtils.dismissDialogByKey(22);
            if (event.isSuccess()) {
                if (event.response().isSuccess()) {
                    if (event.response().getResult().getUserInfo().isBindQQ() || event.response().getResult().getUserInfo().isBindWechat()) {
                        finishBinding();
                    } else {
                        if (!ErrorCodeHelper.showSysParamError(this, event, R.string.loginAct_request_failed)) {
                            ErrorCodeHelper.showResultError(this, event, R.string.login_general_error);
                        }

                    }
                } else {
                    ErrorCodeHelper.showResultError(this, event, R.string.login_general_error);
                }
            }
        }
    }

    /**
     * Pending countdown ticks are removed before leaving, so none run against the finished screen.
     */
    private void finishBinding() {
        countdownHandler.removeMessages(60);
        Navigator.startMainActivity(ThirdPartBindActivity.this);
        ThirdPartBindActivity.this.finish();
    }

    @Override
    protected void onDestroy() {
        //清除计时器消息
        countdownHandler.removeMessages(60);
        super.onDestroy();
    }
}
