/*
 * Collects a new repair request and sends it through ResidentManager. Replies come back to the
 * @Subscribe handlers. On start, phone, name and address are prefilled from UserSession, and the
 * list of repair types is requested behind a loading view. If that request fails, the screen
 * closes. On submit, the input is validated, a wait dialog keyed 24 is shown, and a create event
 * is posted. Its handler closes that same dialog and, on success, returns RESULT_OK and finishes.
 * Picture URLs that come back through onActivityResult are added to the description widget.
 */
package com.fenvinex.ezhan.resident.ui.butler.repair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynonex.o2o.db.resident.Account;
import com.cynonex.o2o.resident.event.resident.RepairCreateEvent;
import com.cynonex.o2o.resident.event.resident.RepairTypeBean;
import com.cynonex.o2o.resident.event.resident.RepairTypeEvent;
import com.cynonex.o2o.resident.event.resident.bean.HouseBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;
import com.fenvinex.ezhan.resident.ui.butler.repair.layout.RepairSubmitAddr;
import com.fenvinex.ezhan.resident.ui.butler.repair.layout.RepairSubmitDesc;
import com.fenvinex.ezhan.resident.ui.butler.repair.layout.RepairSubmitPhone;
import com.fenvinex.ezhan.resident.ui.butler.repair.layout.RepairSubmitType;

import java.util.ArrayList;

import unnamed.DensityUtils;
import unnamed.ErrorCodeHelper;
import unnamed.LoadingDialogUtils;
import unnamed.ResidentManager;
import unnamed.StringUtils;
import unnamed.Subscribe;
import unnamed.ToastHelper;
import unnamed.UserSession;

public class RepairAddActivity extends BaseTopbarActivity {

    @BindView(R.id.life_repair_submit_type)
    RepairSubmitType mRepairType;

    @BindView(R.id.life_repair_submit_desc)
    RepairSubmitDesc mRepairDescription;

    @BindView(R.id.life_repair_submit_addr)
    RepairSubmitAddr mRepairAddr;

    @BindView(R.id.life_repair_submit_phone)
    RepairSubmitPhone mRepairPhone;

    @BindView(R.id.life_repair_submit_name_edi)
    EditText mRepairName;

    @BindView(R.id.life_repair_submit_progress)
    ProgressBar mProgressBar;

    @BindView(R.id.life_repair_submit_net_error_tip)
    View mErrorView;

    @BindView(R.id.life_repair_submit_content)
    View mContentView;

    @BindView(R.id.life_repair_submit_net_error_try)
    TextView mErrorTryView;

    @Override
    public void initStatusBar() {
        addContentLayout(R.layout.repair_add_activity);
    }

    @Override
    public void beforeInit(Bundle savedInstanceState) {}

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.repair_add_title);
        // The description widget gets this activity. Pictures it gathers come back through
        // onActivityResult below and are added to the same widget.
        mRepairDescription.setContext(this);
        Account account = UserSession.getInstance().getAccount();
        HouseBean house = UserSession.getInstance().getHouse();
        // With no account, phone and name stay empty and the user must type them, because
        // validateInput rejects blanks.
        if(account!=null)
        {
            mRepairPhone.setReairPhone(account.getPhonenum());
            mRepairName.setText(account.getName());
        }

        if(house!=null)
        {
            // Prefers the construction's full name and falls back to the house's plain address
            // when the house has no construction object.
            String housename = house.getConstruction()==null?house.getAddr() :house.getConstruction().getFullName();
            mRepairAddr.setRepairAddr(housename);
        }

        loadRepairTypes();

    }

    public void loadRepairTypes()
    {
        // The loading view shown here is hidden by repairTypeEvent on every outcome.
        showLoading();
        // The event id passed here comes back on the reply that repairTypeEvent receives.
        ResidentManager.getInstance().postEvent(RepairTypeEvent.create(19L));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Accepts any request code. Only a RESULT_OK reply with a non-empty "urls" list adds
        // pictures. A missing, null or empty list is ignored.
        if(resultCode == RESULT_OK)
        {
            if(data!= null && data.hasExtra("urls"))
            {
                ArrayList<String> imags = data.getStringArrayListExtra("urls");
                if(imags!=null&&imags.size()>0)
                {
                    mRepairDescription.addPics(imags);
                }
            }
        }
    }

    @Subscribe
    public void repairTypeEvent(RepairTypeEvent event)
    {
        // Hidden first, so the spinner goes away whichever branch runs.
        hideLoading();
        // There are two failure levels: the event itself failed, or it arrived but the server's
        // response reports failure. Both show the error and close the form, so the user is never
        // left on a form without repair types.
        if(!event.isSuccess())
        {
            mErrorView.setVisibility(View.VISIBLE);
            mContentView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            ErrorCodeHelper.showResultError(this,event,R.string.request_server_failed);
            finish();
        }
        else
        {
            if(event.response().isSuccess())
            {
                // The type picker gets the whole response and takes its options from it.
                mRepairType.setTypes(event.response());
                mErrorView.setVisibility(View.GONE);
                mContentView.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
            }
            else
            {
                mErrorView.setVisibility(View.VISIBLE);
                mContentView.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);

                ErrorCodeHelper.showResultError(this,event,R.string.request_server_failed);
                finish();
            }

        }
    }

    @OnClick(R.id.life_repair_submit)
    public void submitRepair()
    {
        // validateInput shows its own toast when it fails, so nothing else is reported here.
        if(validateInput())
        {
            // Key 24 must match the dismissDialogByKey(24) call in repairCreateEvent and the first
            // argument of createEvent, or the dialog would stay open.
            LoadingDialogUtils.showWaitDialog(this, 24);
            // getCurrentItem() is non-null here because validateInput rejects a null type.
            int type = mRepairType.getCurrentItem().getId();
            // The values are trimmed before sending. Validation only checked that they were not
            // blank, so for example "  Li " is sent as "Li".
            String name = mRepairName.getText().toString().trim();
            String phone = mRepairPhone.getRepairPhone().trim();
            String address = mRepairAddr.getRepairAddr().trim();
            String desc = mRepairDescription.getRepairDesc().trim();
            ArrayList<String> pics = mRepairDescription.getPicPaths();

            ResidentManager.getInstance().postEvent(RepairCreateEvent.createEvent(24,type,name,phone,address,desc,pics));
        }
    }

    @Subscribe
    public void repairCreateEvent(RepairCreateEvent event)
    {
        // The dialog is dismissed before the result is checked, so it closes on failure too.
        LoadingDialogUtils.dismissDialogByKey(24);
        // The response is tested for null before its own isSuccess. On any failure the form stays
        // open with its input, so the user can submit again.
        if(!event.isSuccess() || event.response() == null ||!event.response().isSuccess()){
            ErrorCodeHelper.showResultError(this,event,R.string.repairAddAct_submit_error);
            return;
        }
        ToastHelper.showToast(getBaseContext(),R.string.repairAddAct_submit_success);
        // Reports success to the caller, which started this screen for a result.
        setResult(RESULT_OK);
        finish();

    }


    /**
     * Checks run in a fixed order, and only the first failure shows its toast. For example, a
     * blank description together with a malformed phone shows only the description message. A
     * blank phone gets the "input phone" message before the format check runs.
     */
    public boolean validateInput()
    {
        boolean isValidate = false;
        RepairTypeBean type = mRepairType.getCurrentItem();

        if(type == null)
        {
            ToastHelper.showToast(getBaseContext(),R.string.repairAddAct_input_type);
        }
        else if(StringUtils.isBlank(mRepairDescription.getRepairDesc()))
        {
            ToastHelper.showToast(getBaseContext(),R.string.repairAddAct_input_desc);
        }
        else if(StringUtils.isBlank(mRepairPhone.getRepairPhone()))
        {
            ToastHelper.showToast(getBaseContext(),R.string.repairAddAct_input_phone);
        }
        else if(!DensityUtils.isValidPhone(mRepairPhone.getRepairPhone()))
        {
            ToastHelper.showToast(getBaseContext(),R.string.repairAddAct_input_phone_error);
        }
        else if(StringUtils.isBlank(mRepairName.getText().toString()))
        {
            ToastHelper.showToast(getBaseContext(),R.string.repairAddAct_input_name);
        }
        else if(StringUtils.isBlank(mRepairAddr.getRepairAddr()))
        {
            ToastHelper.showToast(getBaseContext(),R.string.repairAddAct_input_address);
        }
        else
        {
            isValidate = true;
        }

        return isValidate;
    }

}
