/*
 * Lets the user pick a payment method for an amount given in the launching intent, asks the server
 * for a charge, and hands the returned charge to the payment manager. The pay type dialog opens
 * once setup ends. Choosing a type posts a charge request, and its reply arrives in a subscribed
 * handler that launches the payment. The payment outcome arrives in a second subscribed handler,
 * which opens the detail screen or records a cancel. Cancelling the dialog swaps it for a leave
 * confirmation that either finishes the screen or reopens the dialog.
 */
package com.fenvinex.ezhan.resident.ui.butler.propertycosts;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cynonex.o2o.resident.event.resident.PropertyCostsPayChargeEvent;
import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsChargeBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.dialog.ConfirmDialog;
import com.fenvinex.ezhan.resident.ui.life.pay.PayTypeDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.DialogCallback;
import unnamed.DialogFactory;
import unnamed.ErrorCodeHelper;
import unnamed.ItemAdapter;
import unnamed.LoadingDialogUtils;
import unnamed.NameCodePair;
import unnamed.PayManager;
import unnamed.ResidentManager;
import unnamed.ResultResponse;
import unnamed.SimpleBaseActivity;
import unnamed.Subscribe;
import unnamed.ToastHelper;
import unnamed.DensityUtils;

public class PropertyCostsSelectPayTypeActivity extends SimpleBaseActivity {

	/**
	 * Amount shown in the pay type dialog. It stays 0 when the intent lacks the extra.
	 */
	protected float propertyCostsCount = 0.00f;

	/**
	 * Set only when a charge reply passes every check. It is saved with instance state and passed
	 * to the detail screen.
	 */
	protected PropertyCostsChargeBean chargeInfo;

	/**
	 * Starts as the first loaded type and is replaced by whatever the dialog reports as selected.
	 */
	private NameCodePair selectedPayType;

	/**
	 * Built once on first show and reused, so reopening it from the leave dialog keeps the same
	 * adapter and amount.
	 */
	PayTypeDialog<NameCodePair> payTypeDialog;

	private ConfirmDialog confirmDialog;

	@Override
	public void beforeInit(Bundle savedInstanceState) {
		if (getIntent() != null && getIntent().hasExtra("propertyCostsCount")) {
			propertyCostsCount = getIntent().getFloatExtra("propertyCostsCount", 0.00f);
		}
		// Marks the result cancelled up front, so only finishWithSuccess turns it into RESULT_OK.
		setResult(RESULT_CANCELED);
	}

	@Override
	public int getLayoutResID() {
		return R.layout.pay_activity;
	}

	@Override
	public void afterInit(Bundle savedInstanceState) {
		showPayTypeDialog();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restores both values only when a charge was stored; otherwise the amount keeps the value
		// it already has.
		if (savedInstanceState != null && savedInstanceState.getSerializable("propertyCostsChargeInfo") != null) {
			chargeInfo = (PropertyCostsChargeBean) savedInstanceState.getSerializable("propertyCostsChargeInfo");
			propertyCostsCount = savedInstanceState.getFloat("propertyCostsCount", 0.00f);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// chargeInfo may still be null here; the restore side checks for that before reading
		// either value.
		outState.putSerializable("propertyCostsChargeInfo", chargeInfo);
		outState.putFloat("propertyCostsCount", propertyCostsCount);
		super.onSaveInstanceState(outState);
	}

	private void showPayTypeDialog() {
		if (payTypeDialog == null) {
			List<NameCodePair> mList = loadPayTypes();
			// The list must be non-empty, so the payType array needs at least one entry or get(0)
			// throws.
			selectedPayType = mList.get(0);
			ItemAdapter<NameCodePair> payAdapter = new ItemAdapter<NameCodePair>(this, mList) {
				@Override
				public String getItemText(NameCodePair data) {
					return data.getName();
				}
			};

			payTypeDialog = new PayTypeDialog<>(this, getString(R.string.placeOrderAct_pay_type), payAdapter);
			// With cancel turned off, the dialog is left only through its own callbacks, which
			// lead to either a charge request or the leave dialog.
			payTypeDialog.setCancelable(false);
			payTypeDialog.setAmount(propertyCostsCount);// 支付金额
			payTypeDialog.setCallback(new PayTypeDialog.SelectionCallback<NameCodePair>() {
				@Override
				public void onSelect(NameCodePair tag) {
					PropertyCostsSelectPayTypeActivity.this.selectedPayType = tag;
					PropertyCostsSelectPayTypeActivity.this.selectedPayType = tag;
					requestCharge(selectedPayType.getCode());
				}

				@Override
				public void onCancel() {
					payTypeDialog.dismiss();
					showLeaveDialog();
				}
			});
		}

		payTypeDialog.show();
	}

	private void showLeaveDialog() {
		if (confirmDialog == null) {
			confirmDialog = DialogFactory.createConfirmDialog(this, getString(R.string.pay_leave_dialog), "");
			confirmDialog.setCancelable(false);
			confirmDialog.setCallback(new DialogCallback() {
				@Override
				public void onConfirm(Object tag, Object data) {
					finish();
				}

				@Override
				public void onCancel(Object tag) {
					// The pay type dialog already exists at this point, so it is shown again
					// rather than rebuilt.
					showPayTypeDialog();
					confirmDialog.dismiss();
				}
			});
		}
		confirmDialog.show();
		// Button texts and colour are applied after show() on every call, including when the
		// dialog is reused.
		confirmDialog.setLeftButtonText(getString(R.string.pay_leave_dialog_left_btn));
		confirmDialog.setRightButtonText(getString(R.string.pay_leave_dialog_right_btn));
		confirmDialog.setTextColor(getResources().getColor(R.color.general_text_base_color));
	}

	protected void requestCharge(String payMode) {
		String ip = DensityUtils.getIpAddress(this);
		// 4115 is both the wait dialog key and the event id; the charge reply handler dismisses
		// the dialog by the same key.
		LoadingDialogUtils.showWaitDialog(this, 4115);
		ResidentManager.getInstance().postEvent(
				PropertyCostsPayChargeEvent.createRequest(4115L, payMode, ip));
	}

	@Subscribe
	public void onPayResult(ResultResponse<String> event) {
		// Result strings other than these four are ignored.
		switch (event.getResult()) {
		case "success":
			navigateToDetailSuccess();
			break;
		case "fail":
			// The failure detail screen is started for a result, so this screen stays open until
			// onActivityResult decides.
			navigateToDetailFail();
			ToastHelper.showToastIfAllowed(PropertyCostsSelectPayTypeActivity.this, R.string.pay_error);
			break;
		case "invalid":
			ToastHelper.showToastIfAllowed(PropertyCostsSelectPayTypeActivity.this, R.string.discovery_invitaion_weixin_unavilible);
			navigateToDetailFail();
			break;
		case "cancel":
			// Only records the result; the screen is not finished.
			setCancelResult();
			break;
		}
	}

	@Subscribe
	public void propertyCostsPayChargeEvent(PropertyCostsPayChargeEvent event) {
		LoadingDialogUtils.dismissDialogByKey(4115);
		// A charge is launched only when the event, its response, the response status and the
		// result all pass; otherwise the helper shows an error.
		if (event.isSuccess() && event.response() != null && event.response().isSuccess()
				&& event.response().getResult() != null) {

			chargeInfo = event.response().getResult();
			launchCharge(chargeInfo);
		} else {
			ErrorCodeHelper.showResultError(this, event, R.string.pay_charge_error);
		}
	}

	protected void launchCharge(PropertyCostsChargeBean chargeInfo) {
		// paymentPlatform is parsed with Integer.valueOf, so a non-numeric value throws
		// NumberFormatException.
		PayManager.getInstance().pay(this, chargeInfo.getChargeInfo(), Integer.valueOf(chargeInfo.getPaymentPlatform()),
				chargeInfo.getTradingSn(), chargeInfo.isDebug());
	}

	// 从资源文件中加载支付类型
	private List<NameCodePair> loadPayTypes() {
		// Names and codes are paired by index, so payTypeCode must be at least as long as payType.
		String[] payTypes = getResources().getStringArray(R.array.payType);
		String[] payCodes = getResources().getStringArray(R.array.payTypeCode);

		List<NameCodePair> mList = new ArrayList<>();
		for (int i = 0; i < payTypes.length; i++) {
			mList.add(new NameCodePair(payTypes[i], payCodes[i]));
			// 定制版本只保留第一种支付方式
			if (!TextUtils.isEmpty(getString(R.string.tonell_customiization))
					&& getString(R.string.tonell_customiization).equals("true")) {
				break;
			}
		}
		return mList;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 5 comes only from the failure detail screen. Any result code except 1 ends this
		// screen as success; for example, RESULT_OK (-1) and RESULT_CANCELED (0) both finish it.
		if (requestCode == 5) {
			if (resultCode != 1) {
				finishWithSuccess();
			}
		}
	}

	// 跳转详情界面：支付成功
	protected void navigateToDetailSuccess() {
		Intent intent = new Intent(this, PropertyCostsPayDetialActivity.class);
		intent.putExtra("propertyCostsChargeInfo", chargeInfo);
		// The detail screen receives pay state 0 here and 1 on the failure path.
		intent.putExtra("extra_pay_state", 0);
		// The detail screen starts without waiting for a result, and this screen finishes at once
		// with RESULT_OK.
		startActivity(intent);
		finishWithSuccess();
	}

	// 跳转详情界面：支付失败
	protected void navigateToDetailFail() {
		Intent intent = new Intent(this, PropertyCostsPayDetialActivity.class);
		intent.putExtra("propertyCostsChargeInfo", chargeInfo);
		intent.putExtra("extra_pay_state", 1);
		startActivityForResult(intent, 5);
	}

	// 结束界面：支付成功
	protected void finishWithSuccess() {
		setResult(RESULT_OK);
		finish();
	}

	// 设置结果：支付取消
	protected void setCancelResult() {
		setResult(RESULT_CANCELED);
	}
}
