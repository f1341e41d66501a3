/*
 * Connects RegisterActivity to its layout: the account and password fields are looked up by id,
 * and clicks on the register button go through a debouncing listener to register(). unbind()
 * clears those fields and detaches the listener once the base binding has been released.
 */
package com.fenvinex.ezhan.resident.ui.account;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity_ViewBinding;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> extends BaseTopbarActivity_ViewBinding<T> {
    private View registerView;

    public RegisterActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.mETextAccount = Utils.findRequiredViewAsType(source, R.id.registerActETextAccount, "field 'mETextAccount'", EditText.class);
        target.mETextPwd = Utils.findRequiredViewAsType(source, R.id.registerActETextPwd, "field 'mETextPwd'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.registerActBtnRegister, "method 'register'");
        registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.register();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before the base unbind, so its fields can still be
        // cleared afterwards.
        T target = (T) this.target;
        super.unbind();

        target.mETextAccount = null;
        target.mETextPwd = null;

        registerView.setOnClickListener(null);
        registerView = null;
    }
}
