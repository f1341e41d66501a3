/*
 * Connects an XzjCommunityFragment to its layout. It stores the pull-to-refresh list in the
 * fragment's field and makes the scan button call startCustomCaptureAcitivty; unbind clears the
 * field and detaches that listener.
 */
package com.fenvinex.ezhan.resident.ui.main.fragments.xzjcommunity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarFragment_ViewBinding;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshRecyclerView;

public class XzjCommunityFragment_ViewBinding<T extends XzjCommunityFragment> extends BaseTopbarFragment_ViewBinding<T> {
    private View viewScan;

    public XzjCommunityFragment_ViewBinding(final T target, View source) {
        super(target, source);

        target.mRViewCitySelect = Utils.findRequiredViewAsType(source, R.id.xzjCommunityRViewCity, "field 'mRViewCitySelect'", PullToRefreshRecyclerView.class);
        View view;
        // This id belongs to the ImageView that initView creates and adds to the top bar;
        // findRequiredView throws if source does not contain it.
        view = Utils.findRequiredView(source, R.id.mIViewScan, "method 'startCustomCaptureAcitivty'");
        viewScan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startCustomCaptureAcitivty();
            }
        });

    }

    @Override
    public void unbind() {
        T target = (T) this.target;
        super.unbind();

        target.mRViewCitySelect = null;

        // The listener is removed before the reference is dropped, so the view no longer holds the
        // fragment.
        viewScan.setOnClickListener(null);
        viewScan = null;
    }
}
