/*
 * Binds the about screen's two text views from the given root view onto the activity's fields
 * after the base binding has run, and clears them again on unbind once the base unbind is done.
 * The quoted field names are passed to ButterKnife's lookup, which uses them in the error it
 * raises when a required view is missing.
 */
package com.fenvinex.ezhan.resident.ui.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity_ViewBinding;

public class AbountActivity_ViewBinding<T extends AbountActivity> extends BaseTopbarActivity_ViewBinding<T> {
    public AbountActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.mTVAppName = Utils.findRequiredViewAsType(source, R.id.abountActTitle, "field 'mTVAppName'", TextView.class);
        target.mTVAppVersion = Utils.findRequiredViewAsType(source, R.id.abountActSubTitle, "field 'mTVAppVersion'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before super.unbind(), so the fields can still be nulled
        // even if the base unbind resets the stored target.
        T target = this.target;

        super.unbind();

        target.mTVAppName = null;
        target.mTVAppVersion = null;
    }
}
