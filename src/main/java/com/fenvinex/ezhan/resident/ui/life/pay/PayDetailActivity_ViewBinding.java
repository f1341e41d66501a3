/*
 * Connects PayDetailActivity to its views. The constructor looks up the three state panels and
 * writes them into the activity's fields, then attaches click listeners to four buttons that call
 * the matching activity methods. Each button view is kept in a field, so unbind can detach its
 * listener and drop the reference after the superclass has cleared its own bindings.
 * findRequiredView's description string names the field or method in the error raised when an id
 * is missing from the layout.
 */
package com.fenvinex.ezhan.resident.ui.life.pay;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity_ViewBinding;

public class PayDetailActivity_ViewBinding<T extends PayDetailActivity> extends BaseTopbarActivity_ViewBinding<T> {

    /**
     * Held only so unbind can remove the listener; the three button fields below serve the same
     * purpose.
     */
    private View orderDetailView;

    private View homeView;

    private View refreshView;

    private View tryAgainView;


    public PayDetailActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.mLayoutSuccess = Utils.findRequiredView(source, R.id.paySuccess, "field 'mLayoutSuccess'");
        target.mLayoutRefresh = Utils.findRequiredView(source, R.id.payWait, "field 'mLayoutRefresh'");
        target.mLayoutFail = Utils.findRequiredView(source, R.id.payFail, "field 'mLayoutFail'");

        View view;
        view = Utils.findRequiredView(source, R.id.btnOrderDetial, "method 'goToOrderDetial'");
        orderDetailView = view;
        // ButterKnife's DebouncingOnClickListener drops taps that arrive before the previous click
        // has been handled, so rapid taps do not call goToOrderDetial twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.goToOrderDetial();
            }
        });

        view = Utils.findRequiredView(source, R.id.btnReturnToHome, "method 'goToHome'");
        homeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.goToHome();
            }
        });

        view = Utils.findRequiredView(source, R.id.btnRefreshPayState, "method 'refreshPayState'");
        refreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.refreshPayState();
            }
        });

        view = Utils.findRequiredView(source, R.id.btnPayFail, "method 'payTryAgain'");
        tryAgainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.payTryAgain();
            }
        });

    }

    @Override
    public void unbind() {
        // The target is captured before super.unbind(), so the activity's fields can still be
        // cleared through it afterwards.
        final T target = (T) this.target;

        super.unbind();

        // Nulling the fields drops the activity's references to the panel views once unbound.
        target.mLayoutSuccess = null;
        target.mLayoutRefresh = null;
        target.mLayoutFail = null;

        // Each listener is detached before its field is nulled, so the button no longer calls back
        // into the activity.
        orderDetailView.setOnClickListener(null);
        orderDetailView = null;
        homeView.setOnClickListener(null);
        homeView = null;
        refreshView.setOnClickListener(null);
        refreshView = null;
        tryAgainView.setOnClickListener(null);
        tryAgainView = null;
    }
}
