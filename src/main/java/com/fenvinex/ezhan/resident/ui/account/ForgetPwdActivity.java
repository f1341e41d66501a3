/*
 * Resets a forgotten password in stages. First an image captcha is loaded, and it is checked with
 * the server as it is typed. Next an SMS code is requested with the phone and the captcha. Then
 * the new password is submitted with that code. After a successful reset it logs in with the new
 * password and stores the credentials in AppConfig. If no app config exists yet it fetches one,
 * then opens home. Every stage posts an event to ResidentManager and handles the reply in a
 * matching @Subscribe method. Event ids 5 and 1545 let loginEvent and appConfigEvent ignore
 * replies that belong to other screens. A Handler that reposts message 60 once a second drives the
 * countdown shown on the resend button.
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

import com.cynonex.o2o.resident.event.resident.AccountLoginEvent;
import com.cynonex.o2o.resident.event.resident.AccountRetakeEvent;
import com.cynonex.o2o.resident.event.resident.AppConfigEvent;
import com.cynonex.o2o.resident.event.resident.ImgCodeCheckEvent;
import com.cynonex.o2o.resident.event.resident.ImgVerifyEvent;
import com.cynonex.o2o.resident.event.resident.MCodeEvent;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;

import unnamed.AppConfig;
import unnamed.AppConfigHelper;
import unnamed.ErrorCodeHelper;
import unnamed.LoadingDialogUtils;
import unnamed.Navigator;
import unnamed.ResidentManager;
import unnamed.StringLists;
import unnamed.Subscribe;
import unnamed.ToastHelper;

public class ForgetPwdActivity extends BaseTopbarActivity{
    @BindView(R.id.resetPwdActETextAccount)
    EditText mETextAccount;
    @BindView(R.id.resetPwdActETextNewPwd)
    EditText mETextNewPwd;

    @BindView(R.id.resetPwdActETextMsg)
    EditText mETextMsg;
    @BindView(R.id.resetPwdActBtnReSend)
    Button   mBtnReSendMsg;

    @BindView(R.id.resetPwdActETextImgValue)
    EditText mETextImgCode;
    @BindView(R.id.resetPwdActIViewImg)
    ImageView mIViewCodeVerify;
    @BindView(R.id.resetPwdActIViewResult)
    ImageView mIViewCodeResult;


    /**
     * Starts as the "phone" intent extra and is overwritten from the text field when an SMS is
     * requested; resetPwd sends this value, which is the number the code was requested for.
     */
    private String  phone;
    /**
     * Seconds left before resend is allowed again; zero or below means the button is idle.
     */
    private int     countdown = 0;

    /**
     * Each tick decrements the count and reschedules itself after 1000 ms while the count is
     * positive. startCountdown sets 60, so the button shows 59 down to 1, and the tick that
     * reaches 0 re-enables the button and the phone field. removeMessages first keeps at most one
     * tick pending when a tick is sent while one is already queued.
     */
    private Handler countdownHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            countdownHandler.removeMessages(60);
            countdown -= 1;

            if(countdown <= 0){
                mBtnReSendMsg.setText(R.string.msgVerifyAct_btn_resend);
                mBtnReSendMsg.setEnabled(true);
                mETextAccount.setEnabled(true);
            }else{
                mBtnReSendMsg.setText(String.format(getString(R.string.msgVerifyAct_btn_cutdown), countdown));
                mBtnReSendMsg.setEnabled(false);
                countdownHandler.sendEmptyMessageDelayed(60, 1000L);
            }
        }
    };

    @Override
    public void  beforeInit(Bundle savedInstance){
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    public  void  initStatusBar(){
        super.initStatusBar();
        addContentLayout(R.layout.reset_pwd_activity);
    }

    @Override
    public int getLayoutResID() {
        // Swaps the base layout for its gray variant; the content is added into it in
        // initStatusBar.
        return R.layout.base_topbar_gray_activity;
    }

    @Override
    public  void   afterInit(Bundle savedInstance){
        setTitle(R.string.resetPwdAct_title);
        mETextAccount.setText(phone);
        // The first captcha image is requested as soon as the screen opens.
        refreshImgCode();
    }

    /**
     * 图形验证码输入改变
     */
    @OnTextChanged(R.id.resetPwdActETextImgValue)
    public void  imgCodeInputChange(final CharSequence charSequence){
        // The img_mcode resource gives the exact captcha length; a server check is posted only
        // when the text reaches that length, and the result icon is hidden on every edit so that
        // an earlier verdict is not shown for changed text.
        final int mImgMCodeLength = getResources().getInteger(R.integer.img_mcode);
        if(charSequence.length() == mImgMCodeLength) {
            ResidentManager.getInstance().postEvent(ImgCodeCheckEvent.createImgModeEvent(20L, charSequence.toString()));
        }
        mIViewCodeResult.setVisibility(View.GONE);
    }

    /**
     * 检验用户输入的图形校验码
     */
    @OnFocusChange(R.id.resetPwdActETextImgValue)
    public  void  checkImgCode(final boolean hasFocus){
        // On focus loss, a blank captcha shows the icon in its unselected (failed) state, and any
        // other text is sent for a server check.
        if(!hasFocus){
            final String mImgeCode = mETextImgCode.getText().toString();
            if(StringLists.isBlank(mImgeCode)){
                ToastHelper.showToast(this, R.string.msgVerifyAct_input_img_mode_null);
                mIViewCodeResult.setVisibility(View.VISIBLE);
                mIViewCodeResult.setSelected(false);
            }else{
                ResidentManager.getInstance().postEvent(ImgCodeCheckEvent.createImgModeEvent(20L, mImgeCode));
            }
        }
    }

    private void  startCountdown(){
        // A fresh captcha is fetched each time an SMS request succeeds.
        refreshImgCode();
        countdown = 60;
        countdownHandler.sendEmptyMessage(60);
    }

    private void  cancelCountdown(){
        // With -1 the next tick takes the count to -2 and restores the button at once, without
        // waiting a second.
        countdown = -1;
        countdownHandler.sendEmptyMessage(60);
    }


    @OnClick(R.id.resetPwdActBtnReSend)
    public  void  sendMsg(){
        if(!checkSendMsgInput()) return;

        phone = mETextAccount.getText().toString();
        // The phone field stays locked while a code is pending; the countdown ending re-enables
        // it.
        mETextAccount.setEnabled(false);

        requestSmsCode();
    }
    /**
     *  图形校验码
     */
    @OnClick(R.id.resetPwdActIViewImg)
    public void  refreshImgCode(){
        ResidentManager.getInstance().postEvent(ImgVerifyEvent.createEvent(19L));
    }

    /**
     * 验证发验证码的输入是否正确
     */
    private boolean  checkSendMsgInput(){
        phone = mETextAccount.getText().toString();
        if(StringLists.isBlank(phone)){
            ToastHelper.showToast(this, R.string.loginAct_input_phone_null_hint);
            return false;
        }else if(phone.length() != getResources().getInteger(R.integer.phone_number_length)){
            ToastHelper.showToast(this, R.string.loginAct_input_phone_error_hint);
            return false;
        }

        final String mImgeCode = mETextImgCode.getText().toString();
        if(StringLists.isBlank(mImgeCode)) {
            ToastHelper.showToast(this, R.string.msgVerifyAct_input_img_mode_null);
            return  false;
        }else {
            final int mImgMCodeLength = getResources().getInteger(R.integer.img_mcode);
            if(mImgeCode.length() != mImgMCodeLength){
                ToastHelper.showToast(this, R.string.msgVerifyAct_input_mode_error);
                return  false;
            }
        }

        return true;
    }

    /**
     *  请求验证码
     */
    private void  requestSmsCode(){
        final String mImgeCode = mETextImgCode.getText().toString();
        if(StringLists.isBlank(mImgeCode)) {
            ToastHelper.showToast(this, R.string.msgVerifyAct_input_img_mode_null);
        }else {
            final int mImgMCodeLength = getResources().getInteger(R.integer.img_mcode);
            if(mImgeCode.length() != mImgMCodeLength){
                ToastHelper.showToast(this, R.string.msgVerifyAct_input_mode_error);
            }else {
                // Only with a captcha of the right length does the button switch to its sending
                // text and disable itself, and MCodeEvent is posted with the phone saved by
                // sendMsg.
                mBtnReSendMsg.setText(R.string.resetPwdAct_btn_text_sending);
                mBtnReSendMsg.setEnabled(false);
                ResidentManager.getInstance().postEvent(MCodeEvent.createForgetModeEvent(9L, phone, mImgeCode));
            }
        }
    }

    /**
     *  重设密码
     */
    @OnClick(R.id.resetPwdActBtnResetPwd)
    public void  resetPwd(){
        if(!checkResetPwdInput()) return;
        final String newPasswrod = mETextNewPwd.getText().toString();
        final String mCode = mETextMsg.getText().toString();
        final String mImgMCode = mETextImgCode.getText().toString();

        // Reset uses event id 5, and the login that follows a success reuses id 5, which
        // loginEvent filters on.
        ResidentManager.getInstance().postEvent(AccountRetakeEvent.createSetPwd(5L, phone, newPasswrod, mCode));
    }

    /**
     * 检验短信验证码与新密码长度是否输入正确
     */
    private boolean  checkResetPwdInput(){
        final String newPasswrod = mETextNewPwd.getText().toString();
        final String mCode = mETextMsg.getText().toString();

        if(StringLists.isBlank(mCode)){
            ToastHelper.showToast(this, R.string.msgVerifyAct_input_mode_null);
            return false;
        }else{
            final int   minLength = getResources().getInteger(R.integer.password_min_length);
            final int   maxLength = getResources().getInteger(R.integer.password_max_length);
            // The bounds are inclusive: for example, with bounds 6 and 16 a 5-character password
            // is rejected and a 16-character one is accepted. The SMS code is only checked for
            // being non-blank.
            if(newPasswrod.length() < minLength || newPasswrod.length() > maxLength){
                ToastHelper.showToast(this, String.format(getString(R.string.loginAct_input_password_error_hint), minLength, maxLength));
                return  false;
            }
        }

        return true;
    }
    /**
     *  获取短信验证码事件
     */
    @Subscribe
    public void MCodeEvent(MCodeEvent event){
        // A server success starts the countdown; a server error stops it, loads a new captcha,
        // clears the captcha field and picks the toast from the error code; a failed request stops
        // the countdown and refreshes the captcha.
        if(event.isSuccess()){
            if(event.response() != null && event.response().isSuccess()){
                startCountdown();
            }else{

                cancelCountdown();
                refreshImgCode();

                // Clearing the field runs imgCodeInputChange through the text watcher, which hides
                // the result icon.
                mETextImgCode.setText("");

                // Error codes are matched by substring here, while accountResetPwd extracts the
                // code and compares it exactly.
                if(event.response() != null && event.response().getErrorCode().contains("WS_AUTH_1007")){
                    ToastHelper.showToast(this, R.string.msgVerifyAct_failed_aacount_not_exit);
                }else if(event.response() != null && event.response().getErrorCode().contains("WS_SYS_2")){
                    ToastHelper.showToast(this, R.string.msgVerifyAct_failed_account_error);
                }else {
                    ErrorCodeHelper.showResultError(this, event, R.string.msgVerify_failed);
                }
            }
        }else{
            cancelCountdown();
            refreshImgCode();

            ErrorCodeHelper.showResultError(this, event, R.string.msgVerify_failed);
        }
    }

    /**
     * 重设密码事件
     */
    @Subscribe
    public void accountResetPwd(AccountRetakeEvent event){
        if(event.isSuccess()){
            if(event.response()!= null && event.response().isSuccess()){
                // Wait dialog key 5 is dismissed in loginEvent; the login uses the phone from the
                // reset request and the current new-password text.
                LoadingDialogUtils.showWaitDialog(this, 5);
                ResidentManager.getInstance().postEvent(AccountLoginEvent.createLogin(5L, event.request().getPhonenum(), mETextNewPwd.getText().toString()));
            }else if(event.response() != null){
                // Only WS_AUTH_1006 gets the fixed verification-failed toast; other codes go to
                // ErrorCodeHelper with that toast as the fallback.
                final String errorCode = ErrorCodeHelper.extractResultCode(event.response().getErrorCode());
                if(!StringLists.isBlank(errorCode) && errorCode.equals("WS_AUTH_1006")){
                    ToastHelper.showToast(this, R.string.resetPwdAct_verityCode_failed);
                }else {
                    ErrorCodeHelper.showResultError(this, event, R.string.resetPwdAct_verityCode_failed);
                }
            }
        }else {
            ErrorCodeHelper.showResultError(this, event, R.string.resetPwdAct_verityCode_failed);
        }
    }

    /**
     * 登陆成功后
     */
    @Subscribe
    public void loginEvent(AccountLoginEvent event){
        // Login replies with other ids are ignored, so logins started elsewhere do not close this
        // screen.
        if(event.getEventId() == 5L){
            LoadingDialogUtils.dismissDialogByKey(5);

            //判断登录是否成功
            if(event.isSuccess()){
                if(event.response() != null && event.response().isSuccess()){
                    AppConfig.getInstance().setPhone(event.request().getPhonenum());
                    AppConfig.getInstance().setPassword(mETextNewPwd.getText().toString().trim());

                    // If a config already exists the screen goes home at once; otherwise it
                    // fetches one under id 1545 and finishes in appConfigEvent.
                    if(AppConfigHelper.hasConfig()){
                        finishAfterReset();
                    }else{
                        LoadingDialogUtils.showWaitDialog(this, 1545);
                        ResidentManager.getInstance().postEvent(AppConfigEvent.createEvent(1545L));
                    }
                }else{
                    ErrorCodeHelper.showResultError(this, event, R.string.login_general_error);
                }

            }else{
                ErrorCodeHelper.showResultError(this, event, R.string.login_general_error);
            }
        }
    }

    /**
     *  应用配置事件
     */
    @Subscribe
    public void appConfigEvent(final AppConfigEvent event){
        if(event.getEventId() == 1545L){
            LoadingDialogUtils.dismissDialogByKey(1545);
            if(event.isSuccess()){
                if(event.response() != null && event.response().isSuccess()){
                    finishAfterReset();
                }else{
                    ErrorCodeHelper.showResultError(this, event, R.string.login_general_error);
                }
            }else{
                ErrorCodeHelper.showResultError(this, event, R.string.login_general_error);
            }
        }
    }

    /**
     *  图形校验码
     */
    @Subscribe
    public  void  imgVerifyEvent(ImgVerifyEvent event){
        if(event.isSuccess() && event.response() != null){
            // The captcha image is decoded straight from the response stream into the view.
            mIViewCodeVerify.setImageBitmap(BitmapFactory.decodeStream(event.response().getInputStream()));
        }else{
            ErrorCodeHelper.showResultError(this, event, R.string.img_verify_error);
        }
    }

    /**
     * 接口验证图形验证码结果
     * @param event
     */
    @Subscribe
    public void imgCodeEvent(ImgCodeCheckEvent event){
        // A reply is applied only if its code equals the current text, so replies for earlier
        // input are dropped.
        if(event.request().getImgCode().equals(mETextImgCode.getText().toString())){
            if(event.isSuccess() && event.response() != null && !mIViewCodeResult.hasFocus()){
                mIViewCodeResult.setVisibility(View.VISIBLE);
                mIViewCodeResult.setSelected(event.response().isSuccess());
            }
        }
    }

    private void  finishAfterReset(){
        // Pending ticks are cleared before leaving, so none runs against a finished activity.
        countdownHandler.removeMessages(60);
        Navigator.openHome(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes any queued tick so the handler does not update views after destroy.
        countdownHandler.removeMessages(60);
        super.onDestroy();
    }
}
