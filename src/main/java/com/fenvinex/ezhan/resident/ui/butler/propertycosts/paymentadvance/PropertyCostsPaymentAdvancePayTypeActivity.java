/*
 * Reuses the parent's pay type flow to pay for one advance-payment item instead of a bill. The
 * amount is the item's money divided by 100. The charge request is built from the item, and its
 * reply arrives as a separate event type. That reply feeds the same launchCharge and detail
 * navigation as the parent.
 */
package com.fenvinex.ezhan.resident.ui.butler.propertycosts.paymentadvance;

import android.os.Bundle;

import com.cynonex.o2o.resident.event.resident.PropertyPaymentAdvancePayChargeEvent;
import com.cynonex.o2o.resident.event.resident.requestbean.PaymentAdvanceBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.butler.propertycosts.PropertyCostsSelectPayTypeActivity;

import unnamed.ErrorCodeHelper;
import unnamed.LoadingDialogUtils;
import unnamed.ResidentManager;
import unnamed.ResultResponse;
import unnamed.StringLists;
import unnamed.Subscribe;
import unnamed.ToastHelper;
import unnamed.DensityUtils;

public class PropertyCostsPaymentAdvancePayTypeActivity extends PropertyCostsSelectPayTypeActivity {

	private PaymentAdvanceBean paymentAdvanceItem = null;

	@Override
	public void beforeInit(Bundle savedInstanceState) {
		super.beforeInit(savedInstanceState);
		if (getIntent() != null && getIntent().hasExtra("INFO")) {
			paymentAdvanceItem = (PaymentAdvanceBean) getIntent().getSerializableExtra("INFO");
			if (paymentAdvanceItem != null) {
				// For example, money 12345 gives 123.45 in the dialog.
				propertyCostsCount = paymentAdvanceItem.getMoney() / 100f;
			}
		}
		setResult(RESULT_CANCELED);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null && savedInstanceState.getSerializable("propertyCostsChargeInfo") != null) {
			// Reads INFO only when the parent's charge key is present in the bundle.
			paymentAdvanceItem = (PaymentAdvanceBean) savedInstanceState.getSerializable("INFO");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("INFO", paymentAdvanceItem);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void requestCharge(String payMode) {
		String ip = DensityUtils.getIpAddress(this);
		LoadingDialogUtils.showWaitDialog(this, 4115);
		if (paymentAdvanceItem != null) {
			// A non-blank name with id -99 is sent without an item id; any other item sends its id
			// along with the amount.
			if (!StringLists.isBlank(paymentAdvanceItem.getItemName()) && paymentAdvanceItem.getItemId() == -99) {
				ResidentManager.getInstance().postEvent(PropertyPaymentAdvancePayChargeEvent.createRequest(4115L, payMode, ip, propertyCostsCount));
			} else {
				ResidentManager.getInstance().postEvent(PropertyPaymentAdvancePayChargeEvent.createRequest(4115L, payMode, ip, Integer.valueOf(paymentAdvanceItem.getItemId()), propertyCostsCount));
			}
		}
	}

	@Subscribe
	public void propertyPaymentAdvancePayChargeEvent(PropertyPaymentAdvancePayChargeEvent event) {
		// Uses the same 4115 key as the wait dialog shown in requestCharge.
		LoadingDialogUtils.dismissDialogByKey(4115);
		if (event.isSuccess() && event.response() != null && event.response().isSuccess()
				&& event.response().getResult() != null) {

			chargeInfo = event.response().getResult();
			launchCharge(chargeInfo);
		} else {
			ErrorCodeHelper.showResultError(this, event, R.string.pay_charge_error);
		}
	}

	@Override
	@Subscribe
	public void onPayResult(ResultResponse<String> event) {
		switch (event.getResult()) {
			case "success":
				navigateToDetailSuccess();
				break;
			case "fail":
				navigateToDetailFail();
				ToastHelper.showToastIfAllowed(this, R.string.pay_error);
				break;
			case "invalid":
				ToastHelper.showToastIfAllowed(this, R.string.discovery_invitaion_weixin_unavilible);
				navigateToDetailFail();
				break;
			case "cancel":
				setCancelResult();
				break;
		}
	}
}
