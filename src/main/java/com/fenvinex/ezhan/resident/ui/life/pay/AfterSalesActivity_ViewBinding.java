/*
 * Wires AfterSalesActivity's annotated fields and click methods to the views in its layout. The
 * constructor finds each required view by id and casts it into the matching field. It also
 * installs debouncing click listeners that call refund, salesReturn, selectReason and submit. The
 * four clickable views are kept in fields so that unbind can detach their listeners and release
 * every reference after the base binding unbinds.
 */
package com.fenvinex.ezhan.resident.ui.life.pay;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity_ViewBinding;

public class AfterSalesActivity_ViewBinding<T extends AfterSalesActivity> extends BaseTopbarActivity_ViewBinding<T> {

    private View refundView;
    private View salesReturnView;
    private View reasonView;
    private View submitView;

    /**
     * The description strings name the field and method for the lookup's error message when a
     * required view is missing from the layout.
     */
    public AfterSalesActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // The same view both fills mBtnRefund and receives the refund click, so it is looked up
        // once and reused.
        view = Utils.findRequiredView(source, R.id.afterSalesActBtnRefund, "field 'mBtnRefund' and method 'refund'");
        target.mBtnRefund = Utils.castView(view, R.id.afterSalesActBtnRefund, "field 'mBtnRefund'", Button.class);
        refundView = view;
        refundView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.refund();
            }
        });

        view = Utils.findRequiredView(source, R.id.afterSalesActBtnSalesReturn, "field 'mBtnSalesReturn' and method 'salesReturn'");
        target.mBtnSalesReturn = Utils.castView(view, R.id.afterSalesActBtnSalesReturn, "field 'mBtnSalesReturn'", Button.class);
        salesReturnView = view;
        salesReturnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.salesReturn();
            }
        });

        view = Utils.findRequiredView(source, R.id.afterSalesActTViewReason, "field 'mTViewReason' and method 'selectReason'");
        target.mTViewReason = Utils.castView(view, R.id.afterSalesActTViewReason, "field 'mTViewReason'", TextView.class);
        reasonView = view;
        reasonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectReason();
            }
        });

        // These three views only fill fields and have no click handler, so they are not kept for
        // unbinding.
        target.mETextMoney = Utils.findRequiredViewAsType(source, R.id.afterSalesActETextMoney, "field 'mETextMoney'", EditText.class);
        target.mTViewHint = Utils.findRequiredViewAsType(source, R.id.afterSalesActTViewHint, "field 'mTViewHint'", TextView.class);
        target.mETextRemark = Utils.findRequiredViewAsType(source, R.id.afterSalesActTViewRemark, "field 'mETextRemark'", EditText.class);

        // The submit button only carries a click, so no activity field is set for it.
        view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'submit'");
        submitView = view;
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind, which may clear the base class's reference to
        // it.
        T target = (T) this.target;

        super.unbind();

        target.mBtnRefund = null;
        target.mBtnSalesReturn = null;
        target.mTViewReason = null;
        target.mETextMoney = null;
        target.mTViewHint = null;
        target.mETextRemark = null;

        // Listeners are removed before the references are dropped, so a late click cannot reach an
        // unbound activity.
        refundView.setOnClickListener(null);
        refundView = null;
        salesReturnView.setOnClickListener(null);
        salesReturnView = null;
        reasonView.setOnClickListener(null);
        reasonView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
