/*
 * Displays a list of advance-payment items received in the intent under payment_advance_info,
 * using a second adapter with this activity as its click listener. Pull refresh and the footer are
 * turned off.
 */
package com.fenvinex.ezhan.resident.ui.butler.propertycosts.paymentadvance;

import android.os.Bundle;
import android.view.View;

import com.cynonex.o2o.resident.event.resident.requestbean.PaymentAdvanceBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopBarListActivity;

import java.util.List;

import unnamed.PaymentAdvanceAdapter2;
import unnamed.RefreshLayout;

public class PropertyCostsPaymentAdvanceCertemActivity extends BaseTopBarListActivity<PaymentAdvanceBean> implements View.OnClickListener {

	private List<PaymentAdvanceBean> paymentAdvanceItems;

	PaymentAdvanceAdapter2 adapter6;

	@Override
	public void beforeInit(Bundle savedInstanceState) {
		super.beforeInit(savedInstanceState);
		if (getIntent() != null && getIntent().hasExtra("payment_advance_info")) {
			// Unchecked cast of the extra. The field stays null when the extra is missing, and
			// that null goes to the adapter's setItems.
			paymentAdvanceItems = (List<PaymentAdvanceBean>) getIntent().getSerializableExtra("payment_advance_info");
		}
	}

	@Override
	public void afterInit(Bundle savedInstanceState) {
		super.afterInit(savedInstanceState);

		setShowFooter(false);
		setTitle(R.string.payment_advance_act_title);

		adapter6 = new PaymentAdvanceAdapter2(this, this);
		adapter6.setItems(paymentAdvanceItems);
		setAdapter(adapter6);

	}

	@Override
	public RefreshLayout.Mode getRefreshMode() {
		return RefreshLayout.Mode.DISABLED;
	}

	/**
	 * Clicks routed here from the adapter do nothing.
	 */
	@Override
	public void onClick(View v) {

	}

}
