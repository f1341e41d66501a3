/*
 * Connects the fragment's pay button. It looks up btnPay in the source view, stores it in mBtnPay
 * and routes clicks to pay() through a debouncing listener that drops rapid repeat clicks; unbind
 * clears the field and the listener.
 */
package com.fenvinex.ezhan.resident.ui.butler.propertycosts;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseListFragment_ViewBinding;

public class PropertyCostsDetialToPayCostFragment_ViewBinding<T extends PropertyCostsDetialToPayCostFragment> extends BaseListFragment_ViewBinding<T> {
    private View viewBtnPay;

    public PropertyCostsDetialToPayCostFragment_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // findRequiredView throws if the id is missing; the text names the field and the method
        // for that error message.
        view = Utils.findRequiredView(source, R.id.btnPay, "field 'mBtnPay' and method 'pay'");
        target.mBtnPay = Utils.castView(view, R.id.btnPay, "field 'mBtnPay'", Button.class);
        viewBtnPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pay();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.mBtnPay = null;

        // The stored view is null afterwards, so unbind can run only once.
        viewBtnPay.setOnClickListener(null);
        viewBtnPay = null;
    }
}
