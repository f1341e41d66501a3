/*
 * Binds PayTypeDialog's title, confirm text, amount text and list views by id. Clicks on the
 * confirm text go to ok(), and clicks on the back image go to close(). The confirm text view is
 * looked up once and serves both as a field and as a click source. unbind clears the dialog's
 * fields, detaches both listeners and drops the target, and it throws IllegalStateException when
 * called a second time.
 */
package com.fenvinex.ezhan.resident.ui.life.pay;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;

public class PayTypeDialog_ViewBinding<T extends PayTypeDialog> implements Unbinder {

    protected T target;

    /**
     * Kept so unbind can remove the listener from the confirm text view; closeView does the same
     * for the back image.
     */
    private View okView;

    private View closeView;

    public PayTypeDialog_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'mTitleTextView'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rightTextView, "field 'mCancelTextView' and method 'ok'");
        // castView checks that the found view is a TextView and names the field in the error if it
        // is not.
        target.mCancelTextView = Utils.castView(view, R.id.rightTextView, "field 'mCancelTextView'", TextView.class);
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.ok();
            }
        });
        target.mCountTextView = Utils.findRequiredViewAsType(source, R.id.countTextView, "field 'mCountTextView'", TextView.class);
        target.mRViewList = Utils.findRequiredViewAsType(source, R.id.dialogRView, "field 'mRViewList'", ListView.class);

        view = Utils.findRequiredView(source, R.id.backImageView, "method 'close'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.close();
            }
        });
    }

    @Override
    public void unbind() {
        final T target = this.target;
        // target becomes null at the end of unbind, so this check is what makes a second call
        // fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleTextView = null;
        target.mCancelTextView = null;
        target.mCountTextView = null;
        target.mRViewList = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the dialog.
        okView.setOnClickListener(null);
        okView = null;
        closeView.setOnClickListener(null);
        closeView = null;

        this.target = null;
    }
}
