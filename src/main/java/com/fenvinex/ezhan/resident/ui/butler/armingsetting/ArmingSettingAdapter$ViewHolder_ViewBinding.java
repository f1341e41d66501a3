/*
 * Fills the icon and name fields of one ArmingSettingAdapter row holder from its item view; this
 * is the binding that ButterKnife.bind looks up in the holder's constructor. Both lookups are
 * required and typed. unbind clears them once and throws if it is called again.
 */
package com.fenvinex.ezhan.resident.ui.butler.armingsetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;

public class ArmingSettingAdapter$ViewHolder_ViewBinding<T extends ArmingSettingAdapter.ViewHolder> implements Unbinder {
	protected T target;

	public ArmingSettingAdapter$ViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		target.mIViewIcon = Utils.findRequiredViewAsType(source, R.id.IViewIcon, "field 'mIViewIcon'", ImageView.class);
		target.mTViewName = Utils.findRequiredViewAsType(source, R.id.TViewName, "field 'mTViewName'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mIViewIcon = null;
		target.mTViewName = null;

		this.target = null;
	}
}
