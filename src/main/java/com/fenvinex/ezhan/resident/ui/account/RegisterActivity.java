/*
 * Collects a phone number and password for registration, checks them locally and hands both to
 * MsgVerifyActivity as intent extras; no request is sent from this screen.
 */
package com.fenvinex.ezhan.resident.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;

import unnamed.StringLists;
import unnamed.ToastHelper;

/**
 * Just for submit phone, password
 */
public class RegisterActivity extends BaseTopbarActivity {

    @BindView(R.id.registerActETextAccount)
    EditText mETextAccount;
    @BindView(R.id.registerActETextPwd)
    EditText mETextPwd;

    @Override
    public void beforeInit(Bundle savedInstanceState) {

    }

    /**
     * Replaces the inherited base layout with the gray top-bar variant, and afterInit pairs it
     * with the light title colour.
     */
    @Override
    public int getLayoutResID() {
        return R.layout.base_topbar_gray_activity;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        addContentLayout(R.layout.register_activity);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTopbarTitleColor(getResources().getColor(R.color.topbar_title_text_color_light));
        setTitle(R.string.launcherAct_register);
    }

    @OnClick(R.id.registerActBtnRegister)
    public void register() {
        if (validateInput()) {
            // Values are trimmed the same way validateInput trimmed them, so what is passed on is
            // exactly what passed the checks.
            String phone = mETextAccount.getText().toString().trim();
            String password = mETextPwd.getText().toString().trim();
            Intent intent = new Intent(this, MsgVerifyActivity.class);
            intent.putExtra("phone", phone);
            intent.putExtra("password", password);
            startActivity(intent);
        }
    }

    /**
     * The phone must be non-blank and exactly as long as the phone_number_length resource. The
     * password length must lie within the min and max resources, with both ends inclusive. For
     * example, if the bounds were 6 and 16, a 5-character or 17-character password fails, while
     * lengths of 6 and 16 pass.
     */
    private boolean validateInput() {
        boolean validate = false;
        String phone = mETextAccount.getText().toString().trim();
        String password = mETextPwd.getText().toString().trim();
        if (StringLists.isBlank(phone)) {
            ToastHelper.showToast(this, R.string.loginAct_input_phone_null_hint);
        } else if (phone.length() != getResources().getInteger(R.integer.phone_number_length)) {
            ToastHelper.showToast(this, R.string.loginAct_input_phone_error_hint);
        } else {
            int minLength = getResources().getInteger(R.integer.password_min_length);
            int maxLength = getResources().getInteger(R.integer.password_max_length);
            if (password.length() < minLength || password.length() > maxLength) {
                // The error text is a format string filled with the two bounds, so the toast shows
                // the allowed range.
                ToastHelper.showToast(this, String.format(getString(R.string.loginAct_input_password_error_hint), minLength, maxLength));
            } else {
                validate = true;
            }
        }
        return validate;
    }
}
