/*
 * Connects MsgVerifyActivity to its layout. The constructor looks up each required view by id and
 * stores it in the activity's fields. It attaches listeners that forward clicks, focus changes and
 * text edits to the activity's handler methods. Views that carry a listener are also kept in this
 * object's own fields, so unbind() can detach exactly those listeners after the base binding is
 * released. The constructor has to run before any of the activity's handlers can fire, and
 * unbind() comes after it.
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

public class MsgVerifyActivity_ViewBinding<T extends MsgVerifyActivity> extends BaseTopbarActivity_ViewBinding<T> {
    /**
     * These views and the watcher are held only so unbind() can remove their listeners; each one
     * is null after unbind().
     */
    private View resendMsgView;
    private TextWatcher imgCodeTextWatcher;
    private View imgCodeView;
    private View refreshImgView;
    private View registerAndLoginView;

    public MsgVerifyActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.mTextVAccount = Utils.findRequiredViewAsType(source, R.id.msgVerifyActTextVAccount, "field 'mTextVAccount'", TextView.class);
        target.mETextMsg = Utils.findRequiredViewAsType(source, R.id.msgVerifyActETextMsg, "field 'mETextMsg'", EditText.class);
        // findRequiredView throws if the id is absent from the layout, and the description string
        // names the field and methods in that error.
        View view = Utils.findRequiredView(source, R.id.msgVerifyActBtnReSend, "field 'mBtnVerifyMsgSend' and method 'resendMsg'");
        target.mBtnVerifyMsgSend = Utils.castView(view, R.id.msgVerifyActBtnReSend, "field 'mBtnVerifyMsgSend'", Button.class);
        resendMsgView = view;
        // The debouncing listener drops clicks that arrive in rapid succession, so a quick double
        // tap runs resendMsg() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.resendMsg();
            }
        });
        target.mIViewCodeResult = Utils.findRequiredViewAsType(source, R.id.resetPwdActIViewResult, "field 'mIViewCodeResult'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.resetPwdActETextImgValue, "field 'mETextImg', method 'checkImgCode', and method 'imgCodeInputChange'");
        target.mETextImg = Utils.castView(view, R.id.resetPwdActETextImgValue, "field 'mETextImg'", EditText.class);
        imgCodeView = view;
        // p1 is true when the field gains focus and false when it loses focus, and it is passed
        // through unchanged.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.checkImgCode(p1);
            }
        });
        // Only onTextChanged forwards anything: it hands the full current text to
        // imgCodeInputChange, while the before and after callbacks are left empty.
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
        view = Utils.findRequiredView(source, R.id.resetPwdActIViewImg, "field 'mIViewVerify' and method 'refreshImg'");
        target.mIViewVerify = Utils.castView(view, R.id.resetPwdActIViewImg, "field 'mIViewVerify'", ImageView.class);
        refreshImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.refreshImg();
            }
        });
        view = Utils.findRequiredView(source, R.id.msgVerifyActBtnRegisterAndLogin, "method 'registerAndLogin'");
        registerAndLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.registerAndLogin();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind(), so its fields can still be
        // cleared afterwards.
        T target = (T) this.target;
        super.unbind();

        target.mTextVAccount = null;
        target.mETextMsg = null;
        target.mBtnVerifyMsgSend = null;
        target.mIViewCodeResult = null;
        target.mETextImg = null;
        target.mIViewVerify = null;

        resendMsgView.setOnClickListener(null);
        resendMsgView = null;
        // The watcher removed here is the same instance stored at bind time; a new instance would
        // not match, and the old one would stay attached.
        imgCodeView.setOnFocusChangeListener(null);
        ((TextView) imgCodeView).removeTextChangedListener(imgCodeTextWatcher);
        imgCodeTextWatcher = null;
        imgCodeView = null;
        refreshImgView.setOnClickListener(null);
        refreshImgView = null;
        registerAndLoginView.setOnClickListener(null);
        registerAndLoginView = null;
    }
}
