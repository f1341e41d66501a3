/*
 * Shows an editable list of advance-payment items after loading payment type entries from the
 * server, with a common entry of id -99 placed first. Submitting checks every item and keeps those
 * with both a nonzero amount and a name. It then opens the pay type screen for the first kept
 * item. When that screen returns RESULT_OK, this one finishes too.
 */
package com.fenvinex.ezhan.resident.ui.butler.propertycosts.paymentadvance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cynonex.o2o.resident.event.resident.DictListEvent;
import com.cynonex.o2o.resident.event.resident.bean.DictBean;
import com.cynonex.o2o.resident.event.resident.requestbean.PaymentAdvanceBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopBarListActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ErrorCodeHelper;
import unnamed.LoadingDialogUtils;
import unnamed.PaymentAdvanceAdapter;
import unnamed.RefreshLayout;
import unnamed.ResidentManager;
import unnamed.StringLists;
import unnamed.Subscribe;
import unnamed.ToastHelper;

public class PropertyCostsPaymentAdvanceActivity extends BaseTopBarListActivity<PaymentAdvanceBean> implements View.OnClickListener {

	private List<DictBean> dictList = null;

	/**
	 * The adapter receives this activity as its click listener, so the submit button in the list
	 * reaches onClick.
	 */
	PaymentAdvanceAdapter adapter5;

	@Override
	public void afterInit(Bundle savedInstanceState) {
		super.afterInit(savedInstanceState);

		setShowFooter(false);
		setTitle(R.string.payment_advance_act_title);
		adapter5 = new PaymentAdvanceAdapter(this, this);
		setAdapter(adapter5);
		requestPaymentTypes();
	}

	private void requestPaymentTypes() {
		LoadingDialogUtils.showWaitDialog(this, 4145);
		// 4145 is both the wait dialog key and the event id; the handler filters on it, so other
		// dict list replies are ignored.
		ResidentManager.getInstance().postEvent(DictListEvent.createPaymentTypeEvent(4145L));
	}

	@Override
	public RefreshLayout.Mode getRefreshMode() {
		return RefreshLayout.Mode.DISABLED;
	}

	@Subscribe
	public void dictListEvent(DictListEvent event) {
		if (event.getEventId() == 4145L) {
			LoadingDialogUtils.dismissDialogByKey(4145);
			// The error helper runs for every reply with this id, before the success checks decide
			// whether the result is used.
			ErrorCodeHelper.showResultError(this, event, R.string.payment_advance_type_list_error);
			if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
				dictList = event.response().getResult();
			}
			// On failure or a null result, the list falls back to empty, so the common entry is
			// still offered.
			if (dictList == null) {
				dictList = new ArrayList<>();
			}

			// -99 is the id that the pay type screen's requestCharge checks to send a request
			// without an item id.
			dictList.add(0, new DictBean(-99, getString(R.string.paymentAdvanceAct_common_type_name)));

			adapter5.setPaymentTypes(dictList);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnSubmit:
				submitItems();
				break;
		}
	}

	private void submitItems() {
		List<PaymentAdvanceBean> mData = adapter5.getItems();
		ArrayList<PaymentAdvanceBean> temp = new ArrayList<>();
		if (mData != null && mData.size() > 0) {
			for (int i = 0; i < mData.size(); i++) {
				PaymentAdvanceBean item = mData.get(i);
				// Money is divided by 100 before comparing. For example, 10000001 gives 100000.01
				// and aborts the whole submit, while 10000000 is allowed.
				if (item.getMoney() / 100f > 100000f) {
					ToastHelper.showToastIfAllowed(getApplicationContext(), R.string.payment_advance_item_money_out_range_notification);
					return;
				}
				// Incomplete items only show a toast and do not stop the loop, so several toasts
				// can appear while valid items are still collected.
				if (item.getMoney() != 0 && !StringLists.isBlank(item.getItemName())) {
					temp.add(item);
				} else if (item.getMoney() == 0 && StringLists.isBlank(item.getItemName())) {
					ToastHelper.showToastIfAllowed(getApplicationContext(), R.string.payment_advance_item_money_type_notification);
				} else {
					if (item.getMoney() == 0) {
						ToastHelper.showToastIfAllowed(getApplicationContext(), R.string.payment_advance_item_money_notification);
					}
					if (StringLists.isBlank(item.getItemName())) {
						ToastHelper.showToastIfAllowed(getApplicationContext(), R.string.payment_advance_item_type_notification);
					}
				}
			}
			if (temp != null && temp.size() > 0) {
				Intent intent = new Intent(this, PropertyCostsPaymentAdvancePayTypeActivity.class);
				// Only the first valid item is passed on, under the INFO key that the pay type
				// screen reads.
				intent.putExtra("INFO", temp.get(0));
				startActivityForResult(intent, 2);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 2) {
			// RESULT_OK comes from the pay type screen's finishWithSuccess.
			if (resultCode == RESULT_OK) {
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
