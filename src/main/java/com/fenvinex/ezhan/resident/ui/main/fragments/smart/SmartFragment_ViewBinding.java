/*
 * Connects SmartFragment's views after the base top-bar binding: it assigns the required list
 * view, wires the scan button's click to startCustomCaptureAcitivty, and undoes both in unbind.
 */
package com.fenvinex.ezhan.resident.ui.main.fragments.smart;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarFragment_ViewBinding;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshRecyclerView;

public class SmartFragment_ViewBinding<T extends SmartFragment> extends BaseTopbarFragment_ViewBinding<T> {
    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View scanView;

    @UiThread
    public SmartFragment_ViewBinding(final T target, View source) {
        super(target, source);
        target.mRView = Utils.findRequiredViewAsType(source, R.id.smartRView, "field 'mRView'", PullToRefreshRecyclerView.class);

        View view = Utils.findRequiredView(source, R.id.mIViewScan, "method 'startCustomCaptureAcitivty'");
        scanView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap starts the
        // capture screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startCustomCaptureAcitivty();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind runs, so clearing mRView below does
        // not depend on the base keeping its field.
        T target = this.target;

        super.unbind();
        target.mRView = null;

        scanView.setOnClickListener(null);
        scanView = null;
    }
}
