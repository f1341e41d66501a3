/*
 * Connects PropertyCostsPayDetialActivity's three state panels, the count text and the Done text.
 * It routes clicks on Done, refresh and retry to successClick(), refreshPayState() and
 * payTryAgain() through debouncing listeners that drop rapid repeat clicks. unbind clears the five
 * fields and detaches the three listeners.
 */
package com.fenvinex.ezhan.resident.ui.butler.propertycosts;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity_ViewBinding;

public class PropertyCostsPayDetialActivity_ViewBinding<T extends PropertyCostsPayDetialActivity> extends BaseTopbarActivity_ViewBinding<T> {
    private View viewRefreshPayState;
    private View viewRight;
    private View viewPayFail;

    public PropertyCostsPayDetialActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        target.mLayoutSuccess = Utils.findRequiredView(source, R.id.paySuccess, "field 'mLayoutSuccess'");
        target.mLayoutRefresh = Utils.findRequiredView(source, R.id.payWait, "field 'mLayoutRefresh'");
        target.mLayoutFail = Utils.findRequiredView(source, R.id.payFail, "field 'mLayoutFail'");
        // tViewRight is both a field and a click target, so one lookup serves both.
        view = Utils.findRequiredView(source, R.id.tViewRight, "field 'mTViewRight' and method 'successClick'");
        target.mTViewRight = Utils.castView(view, R.id.tViewRight, "field 'mTViewRight'", TextView.class);
        viewRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.successClick();
            }
        });
        // Each findRequired call throws if its id is missing, and the text names the field or
        // method in that error.
        target.mTViewCount = Utils.findRequiredViewAsType(source, R.id.propertyCostsPaySuccesFrgTViewCount, "field 'mTViewCount'", TextView.class);
        // The refresh and retry buttons are kept only for their listeners; no field of the
        // activity holds them.
        view = Utils.findRequiredView(source, R.id.btnRefreshPayState, "method 'refreshPayState'");
        viewRefreshPayState = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.refreshPayState();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnPayFail, "method 'payTryAgain'");
        viewPayFail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.payTryAgain();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.mLayoutSuccess = null;
        target.mLayoutRefresh = null;
        target.mLayoutFail = null;
        target.mTViewRight = null;
        target.mTViewCount = null;

        // All three stored views are null afterwards, so unbind can run only once.
        viewRight.setOnClickListener(null);
        viewRight = null;
        viewRefreshPayState.setOnClickListener(null);
        viewRefreshPayState = null;
        viewPayFail.setOnClickListener(null);
        viewPayFail = null;
    }
}
