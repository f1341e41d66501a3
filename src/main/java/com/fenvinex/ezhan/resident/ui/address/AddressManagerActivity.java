/*
 * Lists the user's addresses and, when started with addressOpera 2, returns the tapped one to its
 * caller. afterInit attaches an empty adapter and requests the list with event id 113 behind wait
 * dialog 113. addressListEvent then fills the adapter from the paged result. Deletions confirmed
 * in the adapter come back as event 115 and drop the row locally, while any successful
 * AddressAddEvent triggers a full reload.
 */
package com.fenvinex.ezhan.resident.ui.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.AddressAddEvent;
import com.cynonex.o2o.resident.event.resident.AddressDeleteEvent;
import com.cynonex.o2o.resident.event.resident.AddressListEvent;
import com.cynonex.o2o.resident.event.resident.bean.AddressBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;

import java.util.List;

import unnamed.BaseRecyclerAdapter2;
import unnamed.ErrorCodeHelper;
import unnamed.LoadingDialogUtils;
import unnamed.PagedResult;
import unnamed.ResidentManager;
import unnamed.Subscribe;
import unnamed.ToastHelper;

public class AddressManagerActivity extends BaseTopbarActivity implements BaseRecyclerAdapter2.OnItemClickListener<AddressBean> {
	@BindView(R.id.addrManagerActRViewList) RecyclerView mRViewAddress;
	private AddressmanagerAdapter addressAdapter;
	/**
	 * 0 by default; only 2 makes a row tap return a result.
	 */
	private int operation = 0;
	
	@Override
	public void beforeInit(Bundle savedInstanceState) {
		
		if (getIntent().hasExtra("addressOpera")) {
			operation = getIntent().getIntExtra("addressOpera"
					, 0);
		}
		
	}

	@Override
	public void initContentView() {
		super.initContentView();
		addContentLayout(R.layout.address_manager_activity);
	}

	@Override
	public void afterInit(Bundle savedInstanceState) {
		setTitle(R.string.addrManagerAct_title);
		
		mRViewAddress.setLayoutManager(new LinearLayoutManager(this));
		// Starts with no data; rows appear when showAddresses runs after the list reply.
		addressAdapter = new AddressmanagerAdapter(this, null, this);
		mRViewAddress.setAdapter(addressAdapter);

		loadAddresses();
	}
	
	private void loadAddresses() {
		LoadingDialogUtils.showWaitDialog(this, 113);
		ResidentManager.getInstance().postEvent(
				AddressListEvent.createAddressListEvent(113L));
	}
	
	public void showAddresses(List<AddressBean> datas) {
		addressAdapter.setData(datas);
	}
	
	@Subscribe
	public void addressListEvent(AddressListEvent event) {
		if (event.getEventId() == 113L) {
			LoadingDialogUtils.dismissDialogByKey(113);
			if (event.isSuccess()) {
				if (event.response() != null && event.response().isSuccess()) {
					PagedResult<AddressBean> datas = 
					event.response().getResult();
					showAddresses(datas.getDataList());
				} else {
					ErrorCodeHelper.showResultError(this, event, R.string.addressListAct_error);
				}
			} else {
				ErrorCodeHelper.showResultError(this, event, R.string.addressListAct_error);
			}
		}
	}
	
	@Subscribe
	public void addAddressEvent(AddressAddEvent event) {
		// The event id is not checked, so successful adds, edits from AddressAddActivity and
		// default changes from the adapter all trigger a reload.
		if (event.isSuccess()
				&& event.response() != null && event.response().isSuccess()) {
			loadAddresses();
		}
	}
	
	@Subscribe
	public void addressDelEvent(AddressDeleteEvent event) {
		if (event.getEventId() == 115L) {
			LoadingDialogUtils.dismissDialogByKey(115);
			if (event.isSuccess() 
					&& event.response() != null && event.response().isSuccess()) {
				// The id is taken from the request the event carries, and removeAddress matches
				// the row by that id.
				String addrId = event.request().getAddresId();
				addressAdapter.removeAddress(addrId);
				ToastHelper.showToast(this, R.string.addrMangerAct_del_success);
			} else {
				ToastHelper.showToast(this, event.getResult().getMessage() + "");
			}
		}
	}
	
	/**
	 * Started without expecting a result; the list refreshes through addAddressEvent instead.
	 */
	@OnClick(R.id.addrManagerActBtnAddAddr) public void startAddAddrAcitivty() {
		Intent intent = new Intent(this, AddressAddActivity.class);
		startActivity(intent);
	}

	@Override
	public void onItemClick(int positon, AddressBean data) {
		if (operation == 2) {
			// The chosen bean travels under the same "address" key that AddressAddActivity reads
			// for editing.
			Intent intent = new Intent();
			intent.putExtra("address", data);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

}
