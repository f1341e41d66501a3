/*
 * Wires LoginActivity's views and handlers in the ButterKnife style. The constructor finds each
 * required view, assigns the target's fields, and installs listeners that forward to the target's
 * methods; unbind later removes every one of those listeners and clears every reference. The
 * private view fields exist only so unbind can reach the views it must detach.
 */
package com.fenvinex.ezhan.resident.ui.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity_ViewBinding;

public class LoginActivity_ViewBinding<T extends LoginActivity> extends BaseTopbarActivity_ViewBinding<T> {
  private TextWatcher accountWatcher;
  private View accountView;
  private View pwdVisibleView;
  private View loginView;
  private View registerView;
  private View forgetPwdView;
  private View wechatLoginView;
  private View qqLoginView;

  public LoginActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // The description string names both the field and the method, for ButterKnife's missing-view
    // message; the same view becomes mETextAccount and the source of textChnage calls.
    view = Utils.findRequiredView(source, R.id.loginActETextAccount, "field 'mETextAccount' and method 'textChnage'");
    target.mETextAccount = Utils.castView(view, R.id.loginActETextAccount, "field 'mETextAccount'", EditText.class);
    accountView = view;
    // Only onTextChanged forwards. Because textChnage takes no arguments, every edit, programmatic
    // setText included, reaches it with the text and positions dropped.
    accountWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.textChnage();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(accountWatcher);
    target.mETextPwd = Utils.findRequiredViewAsType(source, R.id.loginActETextPwd, "field 'mETextPwd'", EditText.class);
    target.mIViewIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIViewIcon'", ImageView.class);
    // The checkbox is not stored on the target; only its new checked state, p1, is handed to
    // togglePwdVisible.
    view = Utils.findRequiredView(source, R.id.loginActCBoxPwdVisible, "method 'togglePwdVisible'");
    pwdVisibleView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.togglePwdVisible(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginActBtnLogin, "method 'login'");
    loginView = view;
    // Each button uses DebouncingOnClickListener, which calls doClick and ignores a repeat click
    // that arrives before the previous one has been released, limiting double submissions of
    // login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.loginActBtnRegister, "method 'register'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.loginActBtnForgetPwd, "method 'forgetPwd'");
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPwd();
      }
    });
    // Both third-party buttons forward the clicked view p0, because thirdLoginClick tells QQ from
    // Wechat by that view's id.
    view = Utils.findRequiredView(source, R.id.loginActBtnWechatLogin, "method 'thirdLoginClick'");
    wechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.thirdLoginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginActBtnQQLogin, "method 'thirdLoginClick'");
    qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.thirdLoginClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is kept in a local before super.unbind() runs, so its fields can still be cleared
    // below whatever the base teardown does with this.target.
    T target = this.target;
    super.unbind();

    target.mETextAccount = null;
    target.mETextPwd = null;
    target.mIViewIcon = null;

    ((TextView) accountView).removeTextChangedListener(accountWatcher);
    // The watcher is removed from the same view it was added to before both references are
    // dropped; otherwise the account field would keep calling textChnage after unbinding.
    accountWatcher = null;
    accountView = null;
    ((CompoundButton) pwdVisibleView).setOnCheckedChangeListener(null);
    pwdVisibleView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    wechatLoginView.setOnClickListener(null);
    wechatLoginView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
  }
}
