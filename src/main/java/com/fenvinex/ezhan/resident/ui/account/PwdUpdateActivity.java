/*
 * Lets a signed-in resident change the password. The update button's handler checks the three
 * fields, shows a loading indicator and posts an AccountPwdUpdateEvent through ResidentManager.
 * The reply comes back asynchronously to updatePwdEvent. A successful change replaces the saved
 * password and posts a push-token logout request, so the flow moves on toward signing out; a
 * failure shows an error with a fallback message.
 */
package com.fenvinex.ezhan.resident.ui.account;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.AccountPwdUpdateEvent;
import com.cynonex.o2o.resident.event.resident.PushTokenEvent;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;

import unnamed.AppConfig;
import unnamed.LoadingDialogUtils;
import unnamed.ResidentManager;
import unnamed.StringLists;
import unnamed.Subscribe;
import unnamed.ToastHelper;
import unnamed.ErrorCodeHelper;

public class PwdUpdateActivity extends BaseTopbarActivity {
    @BindView(R.id.pwdUpdateActETextOldPwd)
    EditText mETextCurPwd;
    @BindView(R.id.pwdUpdateActETextNewPwd)
    EditText mETextNewPwd;
    @BindView(R.id.pwdUpdateActETextConfirmPwd)
    EditText mETextConfirmPwd;

    @Override
    public void beforeInit(Bundle savedInstanceState) {

    }

    @Override
    public void initStatusBar() {
        addContentLayout(R.layout.pwd_update_activity);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.pwdUpdateAct_title);
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: blank current
     * password, blank new password, blank confirmation, then a mismatch. Text is not trimmed, so
     * "abc " and "abc" count as different, and no length rule is applied here.
     */
    public boolean validateInput() {
        boolean isValidate = false;
        String curPwd = mETextCurPwd.getText().toString();
        String newPwd = mETextNewPwd.getText().toString();
        String confirmPwd = mETextConfirmPwd.getText().toString();
        if (StringLists.isBlank(curPwd)) {
            ToastHelper.showToast(this, R.string.pwdUpdateAct_input_curPwd);
        } else if (StringLists.isBlank(newPwd)) {
            ToastHelper.showToast(this, R.string.pwdUpdateAct_input_newPwd);
        } else if (StringLists.isBlank(confirmPwd)) {
            ToastHelper.showToast(this, R.string.pwdUpdateAct_input_confirmPwd);
        } else if (!newPwd.equals(confirmPwd)) {
            ToastHelper.showToast(this, R.string.pwdUpdateAct_input_error);
        } else {
            isValidate = true;
        }
        return isValidate;
    }

    @OnClick(R.id.pwdUpdateActBtnUpdate)
    public void onClick() {
        if (validateInput()) {
            String curPwd = mETextCurPwd.getText().toString();
            String newPwd = mETextNewPwd.getText().toString();
            // The loading indicator stays up until updatePwdEvent hides it, whatever the outcome.
            showLoading();

            ResidentManager.getInstance().postEvent(AccountPwdUpdateEvent.createRequest(16L, curPwd, newPwd));
        }
    }

    @Subscribe
    public void updatePwdEvent(AccountPwdUpdateEvent event) {
        hideLoading();
        if (event.isSuccess()) {
            // Both the event and its response must report success; a missing response falls
            // through to the error branch.
            if (event.response() != null && event.response().isSuccess()) {
                AppConfig.getInstance().setPassword("");
                ToastHelper.showToast(this, R.string.AddrAddAct_edit_success);
                // The wait dialog is shown under key 4, which matches the id of the logout request
                // posted next.
                LoadingDialogUtils.showWaitDialog(this, 4);
                ResidentManager.getInstance().postEvent(PushTokenEvent.createLoginOutRequest(4L));
            } else {
                if (event.response() != null) {
                    ErrorCodeHelper.extractResultCode(event.response().getErrorCode());
                }
                ErrorCodeHelper.showResultError(this, event, R.string.pwdUpdateAct_error);
            }
        } else {
            ErrorCodeHelper.showResultError(this, event, R.string.pwdUpdateAct_error);
        }
    }
}
