/*
 * Binds ArmingSettingActivity's mode list and back button to its layout. The list lookup is
 * required, and the back button gets a debounced listener that calls back(). The button view is
 * kept so unbind can remove that listener. unbind also nulls the list field and the target, so a
 * second unbind throws.
 */
package com.fenvinex.ezhan.resident.ui.butler.armingsetting;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;

public class ArmingSettingActivity_ViewBinding<T extends ArmingSettingActivity> implements Unbinder {
	protected T target;

	private View viewBack;

	public ArmingSettingActivity_ViewBinding(final T target, View source) {
		this.target = target;

		target.mLViewAlarmList = Utils.findRequiredViewAsType(source, R.id.alarmSettingLViewList, "field 'mLViewAlarmList'", ListView.class);
		View view = Utils.findRequiredView(source, R.id.loginActBtnBack, "method 'back'");
		viewBack = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.back();
			}
		});
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mLViewAlarmList = null;

		viewBack.setOnClickListener(null);
		viewBack = null;

		this.target = null;
	}
}
