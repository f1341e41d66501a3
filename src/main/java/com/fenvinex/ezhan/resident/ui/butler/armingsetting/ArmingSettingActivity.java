/*
 * Lets the resident see the arming modes in a list and switch between them. Requests are events
 * posted through ResidentManager, and responses come back to the @Subscribe methods. Loading takes
 * two steps: the mode list is fetched first, and only once it arrives is the current mode fetched
 * and marked. Choosing a mode posts a change; a successful change marks the new mode and fetches
 * the current mode again. The ids 513, 514 and 515 let each handler ignore other responses, and
 * 513 and 515 also serve as wait dialog keys.
 */
package com.fenvinex.ezhan.resident.ui.butler.armingsetting;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.AlarmSettingGetEvent;
import com.cynonex.o2o.resident.event.resident.AlarmSettingListEvent;
import com.cynonex.o2o.resident.event.resident.ArmingSettingEvent;
import com.cynonex.o2o.resident.event.resident.bean.AlarmSettingBean;
import com.fenvinex.ezhan.resident.R;

import unnamed.ModeDialog;
import unnamed.DialogCallback;
import unnamed.DialogFactory;
import unnamed.ErrorCodeHelper;
import unnamed.LoadingDialogUtils;
import unnamed.ResidentManager;
import unnamed.SimpleBaseActivity;
import unnamed.StatusBarUtils;
import unnamed.Subscribe;
import unnamed.ToastHelper;

public class ArmingSettingActivity extends SimpleBaseActivity implements AdapterView.OnItemClickListener, DialogCallback {

	@BindView(R.id.alarmSettingLViewList)
	ListView					mLViewAlarmList;

	ArmingSettingAdapter	adapter;
	ModeDialog				modeDialog;

	@Override
	public void beforeInit(Bundle savedInstanceState) {

	}

	@Override
	public int getLayoutResID() {
		return R.layout.arming_setting_activity;
	}

	@Override
	public void initContentView() {
		super.initContentView();
	}

	@Override
	public void afterInit(Bundle savedInstanceState) {

		// The adapter starts with no data; rows appear only when the list response arrives.
		adapter = new ArmingSettingAdapter(this, null);
		mLViewAlarmList.setAdapter(adapter);

		mLViewAlarmList.setOnItemClickListener(this);
		StatusBarUtils.setTranslucentStatus(ArmingSettingActivity.this, true);
		StatusBarUtils.setStatusBarLightMode(ArmingSettingActivity.this, true);

		requestAlarmSettingList();
	}

	private void requestAlarmSettingList() {
		// Dialog key 515 stays up through both loading steps. It is dismissed on a list failure or
		// when the current-mode response arrives.
		LoadingDialogUtils.showWaitDialog(this, 515);
		ResidentManager.getInstance().postEvent(AlarmSettingListEvent.createListEvent(515L));
	}

	private void onModeChosen(AlarmSettingBean info) {
		if (info != null) {
			// Mode 0 opens the mode dialog, and its String result is sent from onDialogResult.
			// Modes 1 to 4 are sent at once, and any other value is ignored.
			switch (info.getMode()) {
				case 0:

					// The dialog is built on first use and reused after that, with this activity
					// receiving its result.
					if (modeDialog == null) {
						modeDialog = DialogFactory.createModeDialog(getString(R.string.armingSettingAct_dialog_title));
						modeDialog.setCancelable(true);
						modeDialog.setDialogCallback(this);
					}
					modeDialog.show(getSupportFragmentManager(), null);

					break;
				case 1:
				case 2:
				case 3:
				case 4:
					LoadingDialogUtils.showWaitDialog(this, 513);
					ResidentManager.getInstance()
								.postEvent(ArmingSettingEvent.createEvent(513L, info.getMode()));
					break;
			}
		}
	}

	@OnClick(R.id.loginActBtnBack)
	public void back() {
		onBackPressed();
	}

	@Subscribe
	public void alarmSettingListEvent(AlarmSettingListEvent event) {
		if (event.getEventId() == 515L) {
			if (event.isSuccess()) {
				if (event.response() != null && event.response().isSuccess()) {
					// On success the current-mode request is posted while the wait dialog stays
					// open; alarmSettingGetEvent dismisses it.
					adapter.setData(event.response().getResult());
					adapter.notifyDataSetChanged();
					ResidentManager.getInstance()
								.postEvent(AlarmSettingGetEvent.createEvent(514L));
				} else {
					LoadingDialogUtils.dismissDialogByKey(515);
					ErrorCodeHelper.showResultError(this, event, R.string.alarmSettingList_error);
				}
			} else {
				LoadingDialogUtils.dismissDialogByKey(515);
				ErrorCodeHelper.showResultError(this, event, R.string.alarmSettingList_error);
			}
		}
	}

	@Subscribe
	public void alarmSettingGetEvent(AlarmSettingGetEvent event) {
		if (event.getEventId() == 514L) {
			LoadingDialogUtils.dismissDialogByKey(515);
			if (event.isSuccess()) {
				if (event.response() != null && event.response().isSuccess()) {
					// selectItem marks every row whose mode equals the returned one.
					adapter.selectItem(event.response().getResult());
				} else {
					ErrorCodeHelper.showResultError(this, event, R.string.alarmSettingGet_error);
				}
			} else {
				ErrorCodeHelper.showResultError(this, event, R.string.alarmSettingGet_error);
			}
		}
	}

	@Subscribe
	public void changeSetting(ArmingSettingEvent event) {
		if (event.getEventId() == 513L) {
			LoadingDialogUtils.dismissDialogByKey(513);
			if (event.isSuccess()) {
				if (event.response() != null && event.response().isSuccess()) {
					// The row is marked from the mode in the sent request, then the current mode
					// is fetched again to confirm it.
					adapter.selectMode(event.request().getSetting());
					ToastHelper.showToast(this, R.string.alarmSettingSet_success);
					ResidentManager.getInstance()
								.postEvent(AlarmSettingGetEvent.createEvent(514L));
				} else {
					ErrorCodeHelper.showResultError(this, event, R.string.alarmSettingSet_error);
				}
			} else {
				ErrorCodeHelper.showResultError(this, event, R.string.alarmSettingSet_error);
			}
		}
	}

	@Override
	public void onDialogResult(Object tag, Object data) {
		// The dialog closes on every result, but only a String result is sent, as a mode 0 change
		// carrying that text.
		modeDialog.dismiss();
		if (data != null && data instanceof String) {
			LoadingDialogUtils.showWaitDialog(this, 513);
			ResidentManager.getInstance()
						.postEvent(
							ArmingSettingEvent.createEvent(513L, 0, (String) data));
		}

	}

	@Override
	public void onDialogCancel(Object tag) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows already marked as the current mode ignore clicks, so the current mode is not sent
		// again.
		AlarmSettingBean info = adapter.getData()
				.get(position);
		if (!info.isSetting()) {
			onModeChosen(info);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The exit animation is set after super.onBackPressed(); the back button also goes through
		// here.
		overridePendingTransition(R.anim.a3, R.anim.slide_out_to_bottom);
	}
}
