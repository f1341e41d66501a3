/*
 * Drives the resident login screen: a phone-and-password form plus QQ and Wechat buttons that lead
 * to MainActivity or a binding screen. Requests are posted as events through ResidentManager, and
 * replies arrive at the @Subscribe methods, which match them by event id and close the wait dialog
 * opened under that same number. A password login (id 3) that succeeds saves the credentials in
 * AppConfig and then loads app config (id 1537). The third-party buttons load app config first,
 * and its reply starts ShareSDK authorization, whose onAuthComplete callback posts the third-party
 * login (id 22).
 */
package com.fenvinex.ezhan.resident.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import com.cynonex.o2o.resident.event.resident.AccountLoginEvent;
import com.cynonex.o2o.resident.event.resident.AccountThirdPartLoginEvent;
import com.cynonex.o2o.resident.event.resident.AppConfigEvent;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;
import com.fenvinex.ezhan.resident.ui.main.MainActivity;

import java.util.HashMap;

import unnamed.AppConfig;
import unnamed.AppConfigHelper;
import unnamed.ErrorCodeHelper;
import unnamed.LoadingDialogUtils;
import unnamed.ResidentManager;
import unnamed.StringLists;
import unnamed.Subscribe;
import unnamed.ThirdPartyLoginHelper;
import unnamed.ToastHelper;

/**
 * Implements ThirdPartyLoginListener so that startThirdPartyLogin can pass this activity to
 * ThirdPartyLoginHelper.authorize and receive the result in onAuthComplete.
 */
public class LoginActivity extends BaseTopbarActivity implements ThirdPartyLoginHelper.ThirdPartyLoginListener {
    @BindView(R.id.loginActETextAccount) EditText mETextAccount;
    @BindView(R.id.loginActETextPwd) EditText mETextPwd;
    @BindView(R.id.icon) ImageView mIViewIcon;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutResID() {
        return R.layout.base_topbar_gray_activity;
    }

    /**
     * Inflates the login form into the shared gray topbar layout that getLayoutResID returns, so
     * the form sits below the topbar.
     */
    @Override
    public void initStatusBar() {
        super.initStatusBar();
        addContentLayout(R.layout.login_activity);

    }

    /**
     * The account is filled before the password because any change to the account field clears the
     * password through textChnage; with the order reversed, the restored password would be wiped
     * as soon as the account text is set.
     */
    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTopbarTitleColor(getResources().getColor(R.color.topbar_title_text_color_light));
        setTitle(R.string.launcherAct_login);
        mETextAccount.setText(AppConfig.getInstance().getAccount());
        mETextPwd.setText(AppConfig.getInstance().getPassword());
        hideBackBtn();
    }

    /**
     * Runs only when validateInput passes, and sends the trimmed phone and password, so leading or
     * trailing spaces never reach the server.
     */
    @OnClick(R.id.loginActBtnLogin)
    public void login() {
        if (validateInput()) {
            String phone = mETextAccount.getText().toString().trim();
            String password = mETextPwd.getText().toString().trim();
            // Key 3 matches the event id below, so accountLoginEvent can close exactly this dialog
            // when the reply arrives.
            LoadingDialogUtils.showWaitDialog(this, 3);
            ResidentManager.getInstance().postEvent(AccountLoginEvent.createLogin(3, phone, password));
        }
    }

    @OnClick(R.id.loginActBtnRegister)
    public void register() {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
    }

    /**
     * Checks in order and toasts only the first failure: a blank phone, then a phone whose trimmed
     * length differs from the phone_number_length resource, then a blank password; for example, "
     * 123 " is trimmed to "123" and its length of 3 is compared with that resource.
     */
    private boolean validateInput() {
        boolean ret = false;
        String phone = mETextAccount.getText().toString().trim();
        String password = mETextPwd.getText().toString().trim();
        if (StringLists.isBlank(phone)) {
            ToastHelper.showToast(this, R.string.loginAct_input_phone_null_hint);
        } else if (phone.length() != getResources().getInteger(R.integer.phone_number_length)) {
            ToastHelper.showToast(this, R.string.loginAct_input_phone_error_hint);
        } else if (StringLists.isBlank(password)) {
            ToastHelper.showToast(this, R.string.loginAct_input_password_null_hint);
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * Handles only replies with id 3; the transport result (isSuccess) and the server result
     * (response().isSuccess) are checked separately, and either failure shows an error instead of
     * continuing.
     */
    @Subscribe
    public void accountLoginEvent(AccountLoginEvent event) {
        if (event.getEventId() == 3) {
            LoadingDialogUtils.dismissDialogByKey(3);
            if (event.isSuccess()) {
                if (event.response().isSuccess()) {
                    // The phone is taken from the request that was sent, while the password is
                    // read again from the field, trimmed the same way login trimmed it.
                    AppConfig.getInstance().setAccount(event.request().getPhonenum());
                    AppConfig.getInstance().setPassword(mETextPwd.getText().toString().trim());
                    LoadingDialogUtils.showWaitDialog(this, 1537);
                    ResidentManager.getInstance().postEvent(AppConfigEvent.createEvent(1537));
                } else {
                    // showSysParamError returns true when it has shown its own message; only when
                    // it returns false is the generic login error shown.
                    if (ErrorCodeHelper.showSysParamError(this, event, R.string.loginAct_request_failed)) {
                    } else {
                        ErrorCodeHelper.showResultError(this, event, R.string.login_general_error);
                    }
                }
            } else {
                ErrorCodeHelper.showResultError(this, event, R.string.login_general_error);
            }
        }
    }

    /**
     * One handler finishes both flows: TYPE_SIMPLE, which follows a password login, opens the main
     * screen, and TYPE_THIRD_PART starts authorization for the platform name carried by the event.
     */
    @Subscribe
    public void appConfigEvent(AppConfigEvent event) {
        if (event.getEventId() == 1537) {
            LoadingDialogUtils.dismissDialogByKey(1537);
            if (event.isSuccess()) {
                if (event.response() != null && event.response().isSuccess()) {
                    if (event.getType() == AppConfigEvent.TYPE_SIMPLE) {
                        goToMain();
                    }
                    if (event.getType() == AppConfigEvent.TYPE_THIRD_PART) {
                        startThirdPartyLogin(event.getThirdPartPlatform());
                    }

                } else {
                    ErrorCodeHelper.showResultError(this, event, R.string.login_general_error);
                }
            } else {
                ErrorCodeHelper.showResultError(this, event, R.string.login_general_error);
            }
        }
    }

    /**
     * Finishes after starting MainActivity so that back from the main screen does not return to
     * login.
     */
    public void goToMain() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        startActivity(mainIntent);
        finish();
    }

    /**
     * Passes the account text untrimmed under the "phone" extra, so ForgetPwdActivity can prefill
     * it.
     */
    @OnClick(R.id.loginActBtnForgetPwd)
    public void forgetPwd() {
        Intent intent = new Intent(this, ForgetPwdActivity.class);
        String phone = mETextAccount.getText().toString();
        intent.putExtra("phone",phone);
        startActivity(intent);
    }

    /**
     * Checked shows the password as plain text; unchecked masks it again.
     */
    @OnCheckedChanged(R.id.loginActCBoxPwdVisible)
    public void togglePwdVisible(boolean checked) {
        if (checked) {
            mETextPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mETextPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * Any edit to the account field, including setText, clears the password so a saved password is
     * never sent with a different account.
     */
    @OnTextChanged(R.id.loginActETextAccount)
    public void textChnage() {
        mETextPwd.setText("");
    }

    /**
     * Back sends the whole task to the background instead of finishing this screen, and returns
     * true so the default back handling never runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Posts app config loading tagged with "QQ" or "Wechat"; these names come back in
     * appConfigEvent and must match the cases in onAuthComplete.
     */
    @OnClick({R.id.loginActBtnQQLogin, R.id.loginActBtnWechatLogin})
    public void thirdLoginClick(View view) {
        LoadingDialogUtils.showWaitDialog(this, 1537);
        switch (view.getId()) {
            case R.id.loginActBtnQQLogin:
                ResidentManager.getInstance().postEvent(AppConfigEvent.createEvent(1537, "QQ"));
                break;
            case R.id.loginActBtnWechatLogin:
                ResidentManager.getInstance().postEvent(AppConfigEvent.createEvent(1537, "Wechat"));
                break;
            default:
                break;
        }
    }

    public void startThirdPartyLogin(String platform) {
        ThirdPartyLoginHelper.authorize(this, platform, this);
    }

    //第三方登陆
    @Override
    public boolean onAuthComplete(String platformName, HashMap<String, Object> res) {
        // Reads the authorized user from ShareSDK's PlatformDb and posts the matching request
        // under id 22, opening a wait dialog with the same key; for any other platform name no
        // request is posted.
        LoadingDialogUtils.showWaitDialog(this, 22);
        Platform platform = ShareSDK.getPlatform(platformName);
        PlatformDb db = platform.getDb();

        switch (platformName) {
            case "Wechat":
                // Wechat identifies the user by the unionid and openid in the auth result map,
                // while QQ below uses the user id stored in PlatformDb.
                String unionid = (String) res.get("unionid");
                String openid = (String) res.get("openid");
                AppConfigHelper.getInstance().getQqShare();
                AccountThirdPartLoginEvent.WechatLoginRequest callString = new AccountThirdPartLoginEvent.WechatLoginRequest(
                        "1003",
                        unionid,
                        openid,
                        db.getUserName(),
                        db.getUserIcon(),
                        null,
                        null,
                        null
                );
                ResidentManager.getInstance().postEvent(AccountThirdPartLoginEvent.createWechatLogin(22, callString));
                break;
            case "QQ":
                AppConfigHelper.getInstance().getQqShare();
                AccountThirdPartLoginEvent.QQLoginRequest qqRequest = new AccountThirdPartLoginEvent.QQLoginRequest(
                        "1003",
                        db.getUserId(),
                        null,
                        db.getUserName(),
                        db.getUserIcon()
                );
                ResidentManager.getInstance().postEvent(AccountThirdPartLoginEvent.createQQLogin(22, qqRequest));
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * A successful reply opens the main screen only if the user info shows QQ or Wechat as already
     * bound; otherwise the user info goes to the binding screen.
     */
    @Subscribe
    public void accountThirdLoginEvent(AccountThirdPartLoginEvent event) {
        if (event.getEventId() == 22) {
            LoadingDialogUtils.dismissDialogByKey(22);
            if (event.isSuccess()) {
                if (event.response().isSuccess()) {
                    if (event.response().getResult().getUserInfo().isBindQQ() || event.response().getResult().getUserInfo().isBindWechat()) {
                        goToMain();
                    } else {
                        startBindActivity(event);
                    }
                } else {
                    ErrorCodeHelper.showResultError(this, event, R.string.login_general_error);
                }

            } else {
                ErrorCodeHelper.showResultError(this, event, R.string.login_general_error);
            }
        }
    }

    /**
     * Passes the returned user info under "ACCOUNT_INFO" and the platform under "PLATFORM_TYPE";
     * this activity is not finished, so leaving the binding screen returns here.
     */
    private void startBindActivity(AccountThirdPartLoginEvent event) {
        Intent intent = new Intent(this, ThirdPartBindActivity.class);
        intent.putExtra("ACCOUNT_INFO", event.response().getResult().getUserInfo());
        intent.putExtra("PLATFORM_TYPE", event.getPlatform());
        startActivity(intent);
    }

}
