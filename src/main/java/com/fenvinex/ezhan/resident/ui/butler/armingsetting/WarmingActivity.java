/*
 * Shows a pushed alarm and lets the resident respond to it. The push bean is read from the
 * launching intent in beforeInit, and again in onNewIntent. afterInit builds the alarm dialog from
 * it. Confirming that dialog opens a setting dialog, and a String result from it is posted as an
 * arming-setting request under wait-dialog key 513. changeSetting closes the screen once a
 * successful reply for the same alarm arrives. Cancelling either dialog finishes the activity.
 */
package com.fenvinex.ezhan.resident.ui.butler.armingsetting;

import android.content.Intent;
import android.os.Bundle;

import com.cynonex.o2o.resident.event.resident.ArmingSettingEvent;
import com.cynonex.o2o.resident.event.resident.bean.PushAlarmBean;
import com.fenvinex.ezhan.resident.R;

import unnamed.AlarmDialog;
import unnamed.DialogCallback;
import unnamed.DialogFactory;
import unnamed.ErrorCodeHelper;
import unnamed.LoadingDialogUtils;
import unnamed.ResidentManager;
import unnamed.SettingDialog;
import unnamed.SimpleBaseActivity;
import unnamed.ToastHelper;
import unnamed.Subscribe;

public class WarmingActivity extends SimpleBaseActivity {

    /**
     * Holds the alarm from the most recent intent carrying push type 601. It stays null when none
     * was read, and then afterInit and refreshAlarmDialog finish the screen.
     */
    private PushAlarmBean alarmInfo;

    private AlarmDialog alarmDialog;

    /**
     * Created on the first confirm of the alarm dialog and reused on later confirms, so its
     * callback is set only once.
     */
    private SettingDialog settingDialog;

    private DialogCallback dialogListener;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        loadPushInfo();
    }

    /**
     * Only push type 601 with a non-null pushInfo bean replaces alarmInfo. Any other type, a
     * missing extra or a null bean leaves the previous value in place. Any exception while reading
     * the extras, such as a failing cast, finishes the activity.
     */
    private void loadPushInfo() {
        try {
            if (getIntent() != null && getIntent().hasExtra("pushType")) {
                int type = getIntent().getIntExtra("pushType", -1);
                PushAlarmBean mData;
                switch (type) {
                    case 601:
                        mData = (PushAlarmBean) getIntent().getSerializableExtra("pushInfo");
                        if (mData != null) {
                            alarmInfo = mData;
                        }
                        break;
                }
            }
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs after reloading so an open dialog shows the new alarm's details. If alarmDialog was
        // never created, nothing is redrawn.
        loadPushInfo();
        refreshAlarmDialog();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.alarm_activity;
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        if (alarmInfo==null){
            finish();
        }else {
            // The first display uses only the area. refreshAlarmDialog later builds a longer
            // address from city, community and area.
            String  address = alarmInfo.getDetail().getArea();
            alarmDialog = DialogFactory.createAlarmDialog(address, alarmInfo.getDetail().getType().getId(), alarmInfo.getDetail().getType().getName());
            alarmDialog.show(getSupportFragmentManager(),"");
            // Confirm leads to the setting dialog; cancel closes the whole activity.
            dialogListener = new DialogCallback() {
                @Override
                public void onConfirm(Object tag, Object data) {
                    showSettingDialog();
                }

                @Override
                public void onCancel(Object tag) {
                    finish();
                }
            };
            alarmDialog.setCallback(dialogListener);
        }
    }

    private void refreshAlarmDialog(){
        if (alarmInfo==null){
            finish();
        }else {
            if (alarmDialog!=null){
                // For city X, community Y and area Z the address reads "X   Y", then a newline,
                // then "Z", with three spaces between city and community.
                String address = alarmInfo.getDetail().getCity() + "   " + alarmInfo.getDetail().getCommunity() + "\n" + alarmInfo.getDetail().getArea();
                int alarmTypeId = alarmInfo.getDetail().getType().getId();
                String alarmTypeName = alarmInfo.getDetail().getType().getName();
                alarmDialog.setAddress(address);
                alarmDialog.setAlarmTypeId(alarmTypeId);
                alarmDialog.setAlarmTypeName(alarmTypeName);
                alarmDialog.refresh();
            }
        }

    }

    private void showSettingDialog(){
        if (settingDialog==null){
            settingDialog = DialogFactory.createSettingDialog(getString(R.string.armingSettingAct_dialog_title));
            settingDialog.setCallback(new DialogCallback() {
                @Override
                public void onConfirm(Object tag, Object data) {
                    // The dialog is dismissed before the type check. A confirm whose data is null
                    // or not a String therefore just closes the dialog and sends nothing.
                    settingDialog.dismiss();
                    if (data != null && data instanceof String) {
                        // Key 513 is the same key that changeSetting passes to dismissDialogByKey
                        // to close this wait dialog.
                        LoadingDialogUtils.showWaitDialog(WarmingActivity.this, 513);
                        // alarmInfo is passed to the event; changeSetting compares the returned
                        // tag against it.
                        ResidentManager.getInstance().postEvent(ArmingSettingEvent.createEvent(513L, 0, (String) data, alarmInfo));
                    }
                }

                @Override
                public void onCancel(Object tag) {
                    finish();
                }
            });
        }
        settingDialog.show(getSupportFragmentManager(),"");

    }

    @Subscribe
    public void changeSetting(ArmingSettingEvent event){
        // The tag is compared by reference, so only a reply carrying this exact alarmInfo object
        // is handled. After onNewIntent replaces alarmInfo, a reply tagged with the earlier object
        // is ignored.
        if (event.getEventId() == 513L && event.getTag()==alarmInfo){
            // Dismissed before branching, so the wait dialog closes on success and on both failure
            // paths.
            LoadingDialogUtils.dismissDialogByKey(513);
            if (event.isSuccess()){
                if (event.response()!=null&&event.response().isSuccess()){
                    if (alarmDialog!= null && alarmDialog.isVisible()){
                        alarmDialog.dismiss();
                    }
                    ToastHelper.showToast(this, R.string.alarmSettingSet_unset_success);
                    finish();
                }else {
                    // The request completed but the server reported failure; the helper picks the
                    // message, with unset_fail as fallback.
                    ErrorCodeHelper.showResultErrorSkipSys(this, event, R.string.alarmSettingSet_unset_fail);
                }
            }else {
                // The request itself failed; the screen stays open so the resident can retry from
                // the setting dialog.
                ToastHelper.showToast(this, R.string.alarmSettingSet_unset_fail);

            }
        }
    }

}
