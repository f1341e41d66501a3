/*
 * Binds ForgetPwdActivity's edit texts, buttons and images from the source layout and routes their
 * events to its handler methods. The resend button and the captcha image each serve as both a
 * field and a click source. The captcha input gets a focus listener and a text watcher. unbind
 * clears the activity's fields and detaches each listener through the views and watcher kept here.
 */
package com.fenvinex.ezhan.resident.ui.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity_ViewBinding;

public class ForgetPwdActivity_ViewBinding<T extends ForgetPwdActivity> extends BaseTopbarActivity_ViewBinding<T> {
  private View sendMsgButtonView;
  private View imgCodeEditView;

  /**
   * Kept in a field because removeTextChangedListener needs the same instance that was added.
   */
  private TextWatcher imgCodeTextWatcher;

  private View imgVerifyView;
  private View resetPwdButtonView;

  public ForgetPwdActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.mETextAccount = Utils.findRequiredViewAsType(source, R.id.resetPwdActETextAccount, "field 'mETextAccount'", EditText.class);
    target.mETextNewPwd = Utils.findRequiredViewAsType(source, R.id.resetPwdActETextNewPwd, "field 'mETextNewPwd'", EditText.class);
    target.mETextMsg = Utils.findRequiredViewAsType(source, R.id.resetPwdActETextMsg, "field 'mETextMsg'", EditText.class);

    View view;
    // One lookup serves both the field and the listener; castView then checks that the view really
    // is a Button.
    view = Utils.findRequiredView(source, R.id.resetPwdActBtnReSend, "field 'mBtnReSendMsg' and method 'sendMsg'");
    target.mBtnReSendMsg  = Utils.castView(view, R.id.resetPwdActBtnReSend, "field 'mBtnReSendMsg'", Button.class);
    sendMsgButtonView   = view;
      view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
        public void doClick(View view) {
        target.sendMsg();
      }
    });

    view = Utils.findRequiredView(source, R.id.resetPwdActETextImgValue, "field 'mETextImgCode', method 'checkImgCode', and method 'imgCodeInputChange'");
    target.mETextImgCode = Utils.castView(view, R.id.resetPwdActETextImgValue, "field 'mETextImgCode'", EditText.class);
    imgCodeEditView = view;
      // Every focus change is forwarded with its flag; checkImgCode acts only when focus is lost.
      view.setOnFocusChangeListener(new View.OnFocusChangeListener(){
      @Override
        public void onFocusChange(android.view.View p0, boolean p1) {
        target.checkImgCode(p1);
      }
    });

    // Only onTextChanged forwards, passing the full current text; programmatic changes such as
    // setText("") also pass through here.
    imgCodeTextWatcher = new TextWatcher(){
      @Override
        public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.imgCodeInputChange(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

      @Override
      public void afterTextChanged(Editable editable) { }
    };
    ((TextView) view).addTextChangedListener(imgCodeTextWatcher);

    view = Utils.findRequiredView(source, R.id.resetPwdActIViewImg, "field 'mIViewCodeVerify' and method 'refreshImgCode'");
    target.mIViewCodeVerify = Utils.castView(view, R.id.resetPwdActIViewImg, "field 'mIViewCodeVerify'", ImageView.class);
    imgVerifyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
        public void doClick(View view) {
        target.refreshImgCode();
      }
    });

    // The result icon is bound as a field only, with no listener.
    target.mIViewCodeResult = Utils.findRequiredViewAsType(source, R.id.resetPwdActIViewResult, "field 'mIViewCodeResult'", ImageView.class);

    view = Utils.findRequiredView(source, R.id.resetPwdActBtnResetPwd, "method 'resetPwd'");
    resetPwdButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
        public void doClick(View view) {
        target.resetPwd();
      }
    });

  }

  @Override
  public void unbind() {
    // Target is copied before super.unbind so the fields below can still be cleared.
    T target = this.target;
    super.unbind();
    target.mETextAccount = null;
    target.mETextNewPwd = null;

    target.mETextMsg = null;
    target.mBtnReSendMsg = null;

    target.mETextImgCode = null;
    target.mIViewCodeVerify = null;
    target.mIViewCodeResult = null;

    sendMsgButtonView.setOnClickListener(null);
    sendMsgButtonView = null;

    // The focus listener and the watcher are both detached before the view reference is dropped.
    imgCodeEditView.setOnFocusChangeListener(null);
    ((TextView) imgCodeEditView).removeTextChangedListener(imgCodeTextWatcher);
    imgCodeTextWatcher = null;
    imgCodeEditView = null;

    imgVerifyView.setOnClickListener(null);
    imgVerifyView = null;

    resetPwdButtonView.setOnClickListener(null);
    resetPwdButtonView = null;
  }
}
