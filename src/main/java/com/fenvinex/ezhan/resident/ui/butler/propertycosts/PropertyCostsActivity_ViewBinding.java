/*
 * Binds PropertyCostsActivity's annotated views and click handlers from the inflated layout, and
 * undoes that on unbind. The constructor looks up each required view by id, assigns the six view
 * fields and attaches debouncing click listeners that forward to the activity's handlers. Both
 * advance-payment buttons forward to paymentAdvanceOnClick. The five clicked views are kept in
 * fields so unbind can remove their listeners and drop every reference.
 */
package com.fenvinex.ezhan.resident.ui.butler.propertycosts;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity_ViewBinding;

public class PropertyCostsActivity_ViewBinding<T extends PropertyCostsActivity> extends BaseTopbarActivity_ViewBinding<T> {
    public PropertyCostsActivity_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredView throws, naming the given field description, when the id is missing from
        // the layout. Every id here must exist in property_costs_activity_xzj.
        target.mLayoutBill = Utils.findRequiredView(source, R.id.propertyCostsActLayoutBill, "field 'mLayoutBill'");
        target.mLayoutNone = Utils.findRequiredView(source, R.id.propertyCostsActLayoutNone, "field 'mLayoutNone'");
        // The AsType variant also casts to TextView and fails if the view has another type.
        target.mTViewIntegral = Utils.findRequiredViewAsType(source, R.id.propertyCostsActIntegral, "field 'mTViewIntegral'", TextView.class);
        target.mTViewDetialDate = Utils.findRequiredViewAsType(source, R.id.propertyCostsDetialDate, "field 'mTViewDetialDate'", TextView.class);
        target.mTViewTopDate = Utils.findRequiredViewAsType(source, R.id.propertyCostsActTViewTopDate, "field 'mTViewTopDate'", TextView.class);
        target.mTViewAccount = Utils.findRequiredViewAsType(source, R.id.propertyCostsActTViewAcosts, "field 'mTViewAccount'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.propertyCostsActLayoutIntegral, "method 'integralOnClick'");
        view1 = view;
        // DebouncingOnClickListener ignores further clicks until the current one is handled, so a
        // quick double tap starts a single screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.integralOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.propertyCostsBtnPay, "method 'pay'");
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pay();
            }
        });
        view = Utils.findRequiredView(source, R.id.propertyCostsActLayoutDetial, "method 'detialOnClick'");
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.detialOnClick();
            }
        });
        // This id and propertyCostsBtnDetial2 below both call paymentAdvanceOnClick, each through
        // its own listener and stored view.
        view = Utils.findRequiredView(source, R.id.propertyCostsBtnDetail, "method 'paymentAdvanceOnClick'");
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.paymentAdvanceOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.propertyCostsBtnDetial2, "method 'paymentAdvanceOnClick'");
        view5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.paymentAdvanceOnClick();
            }
        });

    }

    @Override
    public void unbind() {
        // Read into a local before super.unbind, so the clearing below does not depend on what the
        // base unbind does with this.target.
        T target = this.target;
        super.unbind();

        target.mLayoutBill = null;
        target.mLayoutNone = null;
        target.mTViewIntegral = null;
        target.mTViewDetialDate = null;
        target.mTViewTopDate = null;
        target.mTViewAccount = null;

        // The anonymous listeners capture target. Removing them stops the views from keeping the
        // activity reachable after unbind.
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
        view5.setOnClickListener(null);
        view5 = null;
    }

    /**
     * Each is set once in the constructor and used only by unbind to detach its listener.
     */
    private   View view1;
    private   View view2;
    private   View view3;
    private   View view4;
    private   View view5;

}
