/*
 * Binds the activity's vertical pager on top of the base topbar bindings, and clears it on unbind
 * after the base has cleared its own.
 */
package com.fenvinex.ezhan.resident.ui.community.record.visite;

import android.view.View;

import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity_ViewBinding;
import com.fenvinex.ezhan.resident.ui.widget.viewpager.VerticalViewPager;

public class VisiteActivity_ViewBinding<T extends VisiteActivity> extends BaseTopbarActivity_ViewBinding<T> {
    public VisiteActivity_ViewBinding(T target, View source) {
        super(target, source);

        // Throws, naming the field, if the layout has no view with this id or that view is not a
        // VerticalViewPager.
        target.mVVPager = Utils.findRequiredViewAsType(source, R.id.arriveActVVPager, "field 'mVVPager'", VerticalViewPager.class);
    }

    @Override
    public void unbind() {
        T target = (T) this.target;

        super.unbind();

        target.mVVPager = null;
    }
}
