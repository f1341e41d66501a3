/*
 * Extends the top-bar binding with FakePayActivity's pay-type picture and text and its pay, cancel
 * and fail buttons. The buttons share one debouncing listener that forwards to onClick, and are
 * kept in fields so unbind can take the listeners off.
 */
package com.fenvinex.ezhan.resident.ui.life.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity_ViewBinding;

/**
 * Binds FakePayActivity's pay-type picture and text and its three buttons, which all call
 * onClick.
 */
public class FakePayActivity_ViewBinding<T extends FakePayActivity> extends BaseTopbarActivity_ViewBinding<T> {

    private View payView;

    private View cancelView;

    private View failView;

    public FakePayActivity_ViewBinding(final T target, View source) {
        // The base binding runs first and stores the target that unbind reads back.
        super(target, source);

        target.mImageViewPayType = Utils.findRequiredViewAsType(source, R.id.imag_pay_type, "field 'mImageViewPayType'", ImageView.class);
        target.mTextViewPayType = Utils.findRequiredViewAsType(source, R.id.text_pay_type, "field 'mTextViewPayType'", TextView.class);

        // One listener serves all three buttons; onClick tells them apart by the view it receives.
        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        };
        payView = Utils.findRequiredView(source, R.id.btn_pay, "method 'onClick'");
        payView.setOnClickListener(listener);
        cancelView = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
        cancelView.setOnClickListener(listener);
        failView = Utils.findRequiredView(source, R.id.btn_fail, "method 'onClick'");
        failView.setOnClickListener(listener);
    }

    @Override
    public void unbind() {
        // Copied before super.unbind, which may clear this.target, so the fields below can still
        // be reset.
        final T target = (T) this.target;

        super.unbind();

        target.mImageViewPayType = null;
        target.mTextViewPayType = null;

        // Taking the listener off drops the view's reference to the activity held by the listener.
        payView.setOnClickListener(null);
        payView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        failView.setOnClickListener(null);
        failView = null;
    }
}
