/*
 * Shows a form for adding an address, or for editing one when launched with addressOpera 3 and an
 * address extra, as AddressmanagerAdapter's edit action does. beforeInit reads the extras, and
 * afterInit sets the title and refills the form for edits. saveAddress validates the fields, shows
 * wait dialog 114 and posts either an add event with id 114 or an edit event with id 117.
 * addressAddEvent handles replies for both ids and closes that dialog. On success it returns
 * RESULT_OK and finishes; otherwise it toasts an error and keeps the form open.
 */
package com.fenvinex.ezhan.resident.ui.address;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.cynonex.o2o.resident.event.resident.AddressAddEvent;
import com.cynonex.o2o.resident.event.resident.bean.AddressBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;
import com.kyleduo.switchbutton.SwitchButton;

import unnamed.ErrorCodeHelper;
import unnamed.LoadingDialogUtils;
import unnamed.ResidentManager;
import unnamed.StringLists;
import unnamed.Subscribe;
import unnamed.TextViewHelper;
import unnamed.ToastHelper;

public class AddressAddActivity extends BaseTopbarActivity {
	@BindView(R.id.addrAddActSwitchDef) SwitchButton mSwitchDefAddr;
	@BindView(R.id.addrAddActDefLayout) View mViewDefLayout;
	@BindView(R.id.addrAddActETextName)	EditText mETextName;
	@BindView(R.id.addrAddActETextPhone)	EditText mETextPhone;
	@BindView(R.id.addrAddActETextAddress) EditText mETextAddress;
	@BindView(R.id.addrAddActBtnSave) Button mBtnAddressSave;
	
	/**
	 * Defaults to 1; only the value 3 changes behaviour here, switching to edit mode.
	 */
	private int operation = 1;
	/**
	 *  用于编辑，回填地址信息
	 */
	private AddressBean address;
	
	@Override
	public void beforeInit(Bundle savedInstanceState) {
		
		if (getIntent().hasExtra("addressOpera")) {
			operation = getIntent().getIntExtra("addressOpera"
					, 1);
		}
		
		if (getIntent().hasExtra("address")) {
			address = (AddressBean) getIntent().getSerializableExtra("address");
		}
		
	}

	@Override
	public void initContentView() {
		super.initContentView();
		addContentLayout(R.layout.address_add_activity);
	}

	@Override
	public void afterInit(Bundle savedInstanceState) {
		setTitle(R.string.addrAddAct_title);
		
		if (operation == 3) {
			setTitle(R.string.addrAddAct_edit_title);
			fillForm();
		}
		
	}
	
	private void fillForm() {
		if (address != null) {
			// Only a default address touches the switch: it is turned on and its row hidden, so a
			// default address cannot be unset from this form. For other addresses the switch keeps
			// its layout state.
			if (address.isDef()) {
				mSwitchDefAddr.setCheckedImmediately(address.isDef());
				mViewDefLayout.setVisibility(View.GONE);
			}
			TextViewHelper.setText(mETextName, address.getName());
			TextViewHelper.setText(mETextPhone, address.getPhone());
			TextViewHelper.setText(mETextAddress, address.getAddress());
		}
	}
	
	@OnClick(R.id.addrAddActBtnSave) public void saveAddress() {
		if (validateInput()) {
			String name = mETextName.getText().toString().trim();
			String phone = mETextPhone.getText().toString().trim();
			// This local shadows the address field, hence this.address below for the bean being
			// edited.
			String address = mETextAddress.getText().toString().trim();
			boolean isDef = mSwitchDefAddr.isChecked();
			
			// One wait-dialog key, 114, covers both add and edit, matching the single dismiss in
			// addressAddEvent.
			LoadingDialogUtils.showWaitDialog(this, 114);
			// Edit needs both the mode and the original bean, whose id names the record; with mode
			// 3 but no address extra, the form falls back to adding a new address.
			if (operation == 3 
					&& this.address != null) {
				String addrId = this.address.getAddressId();
				ResidentManager.getInstance().postEvent(
						AddressAddEvent.createAddressEditEvent(117L, addrId, name, phone, address, isDef));
			} else {
				ResidentManager.getInstance().postEvent(
						AddressAddEvent.createAddressAddEvent(114L, name, phone, address, isDef));
			}
		}
	}
	
	@Subscribe
	public void addressAddEvent(AddressAddEvent event) {
		// Replies with any other id are ignored and leave the dialog and screen as they are.
		if (event.getEventId() == 114L || event.getEventId() == 117L) {
			LoadingDialogUtils.dismissDialogByKey(114);
			if (event.isSuccess()) {
				if (event.response() != null && event.response().isSuccess()) {
					if (event.isEdit()) {
						ToastHelper.showToast(this, R.string.AddrAddAct_edit_success);
					} else {
						ToastHelper.showToast(this, R.string.AddrAddAct_success);
					}
					setResult(RESULT_OK);
					finish();
				} else if (event.response() != null && event.response().getErrorCode().contains("WS_SYS_2")) {
					// A failed response whose error code contains this marker gets the
					// account-error toast instead of the add or edit message.
					ToastHelper.showToast(this, R.string.msgVerifyAct_failed_account_error);
				} else {
					if (event.isEdit()) {
						ErrorCodeHelper.showResultError(this, event, R.string.addressAddAct_edit_error);
					} else {
						ErrorCodeHelper.showResultError(this, event, R.string.addressAddAct_error);
					}
				}
			} else {
				// When the event itself failed, the add-error message is shown even in edit mode.
				ErrorCodeHelper.showResultError(this, event, R.string.addressAddAct_error);
			}
		}
	}
	
	@OnEditorAction(R.id.addrAddActETextAddress) public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// An Enter key event is consumed by returning true. Soft-keyboard actions arrive with a
		// null event and return false, which leaves them to default handling.
		if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) { // 回车键
			return true;
        } else {
            return false;
        }
	}
	
	private boolean validateInput() {
		String name = mETextName.getText().toString();
		String phone = mETextPhone.getText().toString();
		String address = mETextAddress.getText().toString();
		
		if (StringLists.isBlank(name)) {
			ToastHelper.showToast(this, R.string.addrAddAct_name_is_empty);
			return false;
		}
		if (StringLists.isBlank(phone)) {
			ToastHelper.showToast(this, R.string.addrAddAct_phone_is_empty);
			return false;
		}
		// Length is checked on the untrimmed text, so a surrounding space counts toward it, even
		// though saveAddress trims before sending.
		if (phone.length() != getResources().getInteger(R.integer.phone_number_length)) {
			ToastHelper.showToast(this, R.string.addrAddAct_phone_length_error);
			return false;
		}
		if (StringLists.isBlank(address)) {
			ToastHelper.showToast(this, R.string.addrAddAct_address_is_empty);
			return false;
		}
		
		// Line breaks are rejected outright rather than stripped, so the user must remove them
		// before saving.
		if (address.contains("\n") || address.contains("\r")) {
			ToastHelper.showToast(this, R.string.addrAddAct_address_unsupport_enter_key);
			return false;
		}
		
		return true;
	}
}
