/*
 * Wires AfterSalesDetailActivity's status layouts, date text and refund button to the views in its
 * layout. The constructor fills the seven fields by required-view lookup and sends debounced
 * clicks on the refund button to refundClick. unbind clears the fields and detaches the listener
 * after the base binding unbinds.
 */
package com.fenvinex.ezhan.resident.ui.life.pay;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity_ViewBinding;

public class AfterSalesDetailActivity_ViewBinding<T extends AfterSalesDetailActivity> extends BaseTopbarActivity_ViewBinding<T> {

    private View refundClickView;

    /**
     * Each lookup requires the id in the layout, so every status layout and the date view must
     * exist even when only one is shown.
     */
    public AfterSalesDetailActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.mLayoutRefundWait = Utils.findRequiredView(source, R.id.refundWait, "field 'mLayoutRefundWait'");
        target.mLayoutRefundReject = Utils.findRequiredView(source, R.id.refundReject, "field 'mLayoutRefundReject'");
        target.mLayoutRefundSuccuss = Utils.findRequiredView(source, R.id.refundSuccess, "field 'mLayoutRefundSuccuss'");
        target.mLayoutRefundAgreee = Utils.findRequiredView(source, R.id.refundAgree, "field 'mLayoutRefundAgreee'");
        target.mLayoutRefunding = Utils.findRequiredView(source, R.id.refunding, "field 'mLayoutRefunding'");
        target.mLayoutRefundClose = Utils.findRequiredView(source, R.id.refundClose, "field 'mLayoutRefundClose'");
        target.mTViewDate = Utils.findRequiredViewAsType(source, R.id.textViewDate, "field 'mTViewDate'", TextView.class);

        // The button is only a click target with no field, so its view is kept here solely for
        // unbind to detach.
        View view = Utils.findRequiredView(source, R.id.btnRefund, "method 'refundClick'");
        refundClickView = view;
        refundClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.refundClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind, which may clear the base class's reference to
        // it.
        T target = (T) this.target;

        super.unbind();

        target.mLayoutRefundWait = null;
        target.mLayoutRefundReject = null;
        target.mLayoutRefundSuccuss = null;
        target.mLayoutRefundAgreee = null;
        target.mLayoutRefunding = null;
        target.mLayoutRefundClose = null;
        target.mTViewDate = null;

        // The listener is removed before the reference is dropped, so a click after unbinding
        // cannot call refundClick.
        refundClickView.setOnClickListener(null);
        refundClickView = null;
    }
}
