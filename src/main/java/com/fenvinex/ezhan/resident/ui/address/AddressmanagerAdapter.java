/*
 * Shows the address list in a RecyclerView, one row per AddressBean, with its text and a
 * default-address checkbox filled in by onBindItem. Each row's ViewHolder reads its bean from the
 * item view's tag and acts on it. Editing opens AddressAddActivity with addressOpera 3, and
 * deleting asks for confirmation and posts a delete event with id 115. Ticking the checkbox posts
 * an edit event that only sets the default flag. AddressManagerActivity handles the results,
 * removing deleted rows through removeAddress or reloading the list.
 */
package com.fenvinex.ezhan.resident.ui.address;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.AddressAddEvent;
import com.cynonex.o2o.resident.event.resident.AddressDeleteEvent;
import com.cynonex.o2o.resident.event.resident.bean.AddressBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.dialog.ConfirmDialog;

import java.util.List;

import unnamed.BaseRecyclerAdapter2;
import unnamed.DialogCallback;
import unnamed.DialogFactory;
import unnamed.ResidentManager;

public class AddressmanagerAdapter extends BaseRecyclerAdapter2<AddressBean, AddressmanagerAdapter.ViewHolder> {

	public AddressmanagerAdapter(Context context, List<AddressBean> data,
			BaseRecyclerAdapter2.OnItemClickListener itemListener) {
		super(context, data, itemListener);
	}

	@Override
	public ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
		View v = inflateItemView(R.layout.address_manager_item, parent);
		return new ViewHolder(v);
	}

	@Override
	public void onBindItem(ViewHolder holder, AddressBean data, int position) {
		holder.mTViewName.setText(data.getName());
		holder.mTViewPhone.setText(data.getPhone());
		holder.mTViewAddress.setText(data.getAddress());
		// Both branches set the checked state and the label, since a recycled holder may still
		// show a previous row's values.
		if (data.isDef()) {
			holder.mCBoxAddressDef.setChecked(true);
			holder.mCBoxAddressDef.setText(R.string.addrManagerItem_address_def);
		} else {
			holder.mCBoxAddressDef.setChecked(false);
			holder.mCBoxAddressDef.setText(R.string.addrMangerItem_address_def_not);
		}
	}

	public void removeAddress(String addrId) {
		// Iteration stops at the first matching id, and break keeps the for-each loop from
		// advancing over the list it has just changed. An unknown id leaves the list untouched.
		if (getItemCount() > 0) {
			for (AddressBean address : getData()) {
				if (address.getAddressId().equals(addrId)) {
					getData().remove(address);
					notifyDataSetChanged();
					break;
				}
			}
		}
	}
	
	

	public static class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.addrItemTViewName) TextView mTViewName;
		@BindView(R.id.addrItemTViewPhone) TextView mTViewPhone;
		@BindView(R.id.addrItemTViewAddress) TextView mTViewAddress;
		@BindView(R.id.addrItemTViewEdit) View mViewEdit;
		@BindView(R.id.addrItemTViewDel) View mViewDel;
		@BindView(R.id.addrItemCBoxDef) CheckBox mCBoxAddressDef;
		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
		
		@OnClick(R.id.addrItemCBoxDef) public void setDef() {
			// The box has already toggled when this runs, so only a tap that turns it on posts an
			// edit carrying the id, null name, phone and address, and isDef true.
			if (mCBoxAddressDef.isChecked()) {
				if (itemView.getTag() != null) {
					AddressBean address = (AddressBean) itemView.getTag();
					ResidentManager.getInstance().postEvent(
							AddressAddEvent.createAddressEditEvent(114L
									, address.getAddressId(), null, null, null, true));
				}
			}
			// Flips the box back in both cases: tapping an unchecked row leaves it unchecked and
			// tapping a checked one leaves it checked. The display only changes when onBindItem
			// runs again.
			mCBoxAddressDef.setChecked(!mCBoxAddressDef.isChecked());
		}
		
		@OnClick(R.id.addrItemTViewEdit) public void editAddr() {
			if (itemView.getTag() != null) {
				AddressBean address = (AddressBean) itemView.getTag();
				
				Intent intent = new Intent(itemView.getContext(), AddressAddActivity.class);
				intent.putExtra("addressOpera", 3);
				intent.putExtra("address", address);
				itemView.getContext().startActivity(intent);
			}
			
		}
		
		@OnClick(R.id.addrItemTViewDel) public void deleteAddr() {
			if (itemView.getTag() != null) {
				// The row's tag goes in as the dialog tag and comes back as onConfirm's tag
				// argument, where it is cast back to AddressBean.
				final ConfirmDialog dialog = DialogFactory.createConfirmDialog(itemView
						.getContext()
						, "确认删除？", itemView.getTag());
				dialog.setDialogCallback(new DialogCallback() {
					
					@Override
					public void onConfirm(Object tag, Object data) {
						AddressBean address = (AddressBean) tag;
						ResidentManager.getInstance().postEvent(
								AddressDeleteEvent.createAddressDeleteEvent(115L, address.getAddressId()));
						dialog.dismiss();
					}
					
					@Override
					public void onCancel(Object tag) {
					}
				});
				dialog.show();
			}
		}
	}

	
}
