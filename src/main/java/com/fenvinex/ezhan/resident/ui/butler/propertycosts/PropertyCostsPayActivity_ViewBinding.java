/*
 * Connects PropertyCostsPayActivity's seven view fields and two click targets. The constructor
 * finds each view by id in the source view, casting it to TextView or ListView where the field
 * needs that type. It also sets debouncing listeners that call pay() and toggleDetial(), and
 * unbind releases both the fields and the listeners.
 */
package com.fenvinex.ezhan.resident.ui.butler.propertycosts;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity_ViewBinding;

public class PropertyCostsPayActivity_ViewBinding<T extends PropertyCostsPayActivity> extends BaseTopbarActivity_ViewBinding<T> {
    private View viewDetail;
    private View viewPay;

    public PropertyCostsPayActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // Each findRequired call throws when its id is absent, naming the field in the message.
        target.mTViewDate = Utils.findRequiredViewAsType(source, R.id.propertyCostsPayActTViewDate, "field 'mTViewDate'", TextView.class);
        target.mTViewCount = Utils.findRequiredViewAsType(source, R.id.propertyCostsPayActTViewCount, "field 'mTViewCount'", TextView.class);
        target.mTViewIntegralTitle = Utils.findRequiredViewAsType(source, R.id.propertyCostsPayActTViewIntegralTitle, "field 'mTViewIntegralTitle'", TextView.class);
        target.mTViewIntegral = Utils.findRequiredViewAsType(source, R.id.propertyCostsPayActTViewIntegral, "field 'mTViewIntegral'", TextView.class);
        target.mTViewPay = Utils.findRequiredViewAsType(source, R.id.propertyCostsPayActTViewPay, "field 'mTViewPay'", TextView.class);
        target.mLViewDetial = Utils.findRequiredViewAsType(source, R.id.propertyCostsPayActLViewDetail, "field 'mLViewDetial'", ListView.class);
        target.mLayoutDetial = Utils.findRequiredView(source, R.id.propertyCostsPayActLayoutDetail, "field 'mLayoutDetial'");
        // The pay button is looked up only for its click; no field of the activity holds it.
        view = Utils.findRequiredView(source, R.id.propertyCostsPayActBtnPay, "method 'pay'");
        viewPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pay();
            }
        });
        view = Utils.findRequiredView(source, R.id.propertyCostsPayActTViewDetail, "method 'toggleDetial'");
        viewDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam casts the clicked view to ImageView, so the detail toggle must be an
                // ImageView or the click throws.
                target.toggleDetial(Utils.castParam(p0, "doClick", 0, "toggleDetial", 0, ImageView.class));
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.mTViewDate = null;
        target.mTViewCount = null;
        target.mTViewIntegralTitle = null;
        target.mTViewIntegral = null;
        target.mTViewPay = null;
        target.mLViewDetial = null;
        target.mLayoutDetial = null;

        // Detaching the listeners drops their references to the target. Both stored views are null
        // afterwards, so unbind can run only once.
        viewPay.setOnClickListener(null);
        viewPay = null;
        viewDetail.setOnClickListener(null);
        viewDetail = null;
    }
}
