/*
 * Binds the required view bulletinDetailActTViewContent to mTViewContent after the base bindings,
 * and clears that field on unbind after the base class unbinds.
 */
package com.fenvinex.ezhan.resident.ui.community.bulletin;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity_ViewBinding;

public class BulletinDetialActivity_ViewBinding<T extends BulletinDetialActivity> extends BaseTopbarActivity_ViewBinding<T> {
    public BulletinDetialActivity_ViewBinding(final T target, View source) {
        super(target, source);
        target.mTViewContent = Utils.findRequiredViewAsType(source, R.id.bulletinDetailActTViewContent, "field 'mTViewContent'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind(), because the base unbind may clear this.target.
        T target = this.target;
        super.unbind();
        target.mTViewContent = null;
    }
}
