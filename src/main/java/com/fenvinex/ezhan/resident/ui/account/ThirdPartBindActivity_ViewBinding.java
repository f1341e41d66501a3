/*
 * Binds the views of ThirdPartBindActivity's layout to its fields and routes their events to it.
 * Clicks on the resend button, the verification image and the bind button all go to the one
 * onClick method. The image-code field reports focus changes to checkImgCode and each text change
 * to imgCodeInputChange. The constructor looks up every view by id and fails if one is absent or
 * of the wrong type. unbind reverses this work, nulling the activity's fields and detaching each
 * listener from the views kept in the private fields below.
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

public class ThirdPartBindActivity_ViewBinding<T extends ThirdPartBindActivity> extends BaseTopbarActivity_ViewBinding<T> {
  /**
   * Views that carry listeners are held here so unbind can detach exactly what the constructor
   * attached.
   */
  private View viewReSend;

  private View viewImgCode;

  /**
   * Kept because removeTextChangedListener needs the same instance that was added; a new watcher
   * would not match and would not be removed.
   */
  private TextWatcher imgCodeTextWatcher;

  private View viewCodeVerify;

  private View viewBind;

  public ThirdPartBindActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.mETextAccount = Utils.findRequiredViewAsType(source, R.id.bindActETextAccount, "field 'mETextAccount'", EditText.class);
    target.mETextMsg = Utils.findRequiredViewAsType(source, R.id.bindActETextMsg, "field 'mETextMsg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bindActBtnReSend, "field 'mBtnReSendMsg' and method 'onClick'");
    target.mBtnReSendMsg = Utils.castView(view, R.id.bindActBtnReSend, "field 'mBtnReSendMsg'", Button.class);
    viewReSend = view;
    // Clicks are debounced, so a quick second tap is dropped; onClick gets the view itself and
    // must tell the three clickable views apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bindActETextImgValue, "field 'mETextImgCode', method 'checkImgCode', and method 'imgCodeInputChange'");
    target.mETextImgCode = Utils.castView(view, R.id.bindActETextImgValue, "field 'mETextImgCode'", EditText.class);
    viewImgCode = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        // p1 is the has-focus flag, so checkImgCode runs both when the field gains focus and when
        // it loses it.
        target.checkImgCode(p1);
      }
    });
    // Only onTextChanged forwards anything; the before and after callbacks are left empty.
    imgCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.imgCodeInputChange(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(imgCodeTextWatcher);
    view = Utils.findRequiredView(source, R.id.bindActIViewImg, "field 'mIViewCodeVerify' and method 'onClick'");
    target.mIViewCodeVerify = Utils.castView(view, R.id.bindActIViewImg, "field 'mIViewCodeVerify'", ImageView.class);
    viewCodeVerify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIViewCodeResult = Utils.findRequiredViewAsType(source, R.id.bindActIViewResult, "field 'mIViewCodeResult'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bindActBtnBind, "method 'onClick'");
    viewBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind() runs, so the clearing below goes
    // through that local rather than this.target.
    T target = this.target;

    super.unbind();
    target.mETextAccount = null;
    target.mETextMsg = null;
    target.mBtnReSendMsg = null;
    target.mETextImgCode = null;
    target.mIViewCodeVerify = null;
    target.mIViewCodeResult = null;

    viewReSend.setOnClickListener(null);
    viewReSend = null;
    viewImgCode.setOnFocusChangeListener(null);
    ((TextView) viewImgCode).removeTextChangedListener(imgCodeTextWatcher);
    imgCodeTextWatcher = null;
    viewImgCode = null;
    viewCodeVerify.setOnClickListener(null);
    viewCodeVerify = null;
    viewBind.setOnClickListener(null);
    viewBind = null;
  }
}
