/*
 * ListView adapter for advance-payment records, optionally preceded by a wallet summary row. When
 * walletInfo is set, position 0 is that summary and every later position maps to the record one
 * index earlier; other rows are year group headers or individual records, typed by each record
 * bean's flags. getView reuses a view per type through a type-keyed tag and binds it with the
 * record or, for summary rows, with walletInfo. Both setters only store references, so callers
 * refresh the list themselves.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allwell.xzj.resident.R;
import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsAdvanceBean;
import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsAdvanceRecordBean;

import java.util.Date;
import java.util.List;

public class PropertyCostsAdvanceRecordAdapter extends BaseAdapter {
	private Context context;

	private List<PropertyCostsAdvanceRecordBean> records;
	private PropertyCostsAdvanceBean walletInfo;

	public PropertyCostsAdvanceRecordAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// Nothing is shown until records are set, even when walletInfo is set; 3 records with a
		// wallet give 4 rows, and 3 records alone give 3.
		int count = 0;
		if (records != null) {
			count = records.size();
			count = walletInfo == null ? count : (count + 1);
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return getRecordItem(position);
	}

	public PropertyCostsAdvanceRecordBean getRecordItem(int position) {

		// With a wallet, position 0 has no record (null), and position 2 returns records.get(1).
		return walletInfo == null ? records.get(position)
				: (position == 0 ? null : records.get(position - 1));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View v;
		ViewHolder holder;
		int type = getItemViewType(position);
		// 每种视图类型的holder存放在各自的tag key下
		if (view == null || view.getTag(type + 2130903160) == null) {
			switch (type) {
			case 0:
				v = LayoutInflater.from(context).inflate(
						R.layout.property_costs_advance_record_item, parent,
						false);
				break;
			case 2:
				v = LayoutInflater.from(context).inflate(
						R.layout.property_costs_advance_record_item_count,
						parent, false);
				break;
			case 3:
				v = LayoutInflater.from(context).inflate(
						R.layout.property_costs_detial_fragment_item_group,
						parent, false);
				break;
			case 1:
				v = LayoutInflater.from(context).inflate(
						R.layout.general_item_padding, parent, false);
				break;
			default:
				v = LayoutInflater.from(context).inflate(
						R.layout.property_costs_advance_record_item, parent,
						false);
				break;
			}
			view = v;
			holder = new ViewHolder(view);
			view.setTag(type + 2130903160, holder);
		} else {
			holder = (ViewHolder) view.getTag(type + 2130903160);
		}
		switch (type) {
		case 0:
			bindRecordHolder(holder, getRecordItem(position));
			break;
		case 3:
			bindYearHolder(holder, getRecordItem(position));
			break;
		case 2:
			// Summary rows bind walletInfo rather than their own record.
			bindWalletHolder(holder, walletInfo);
			break;
		default:
			break;
		}
		return view;
	}

	public void bindYearHolder(ViewHolder holder,
			PropertyCostsAdvanceRecordBean data) {
		Date date = new Date();
		// The group header shows only the year of the record's deal time.
		date.setTime(TimeUtils.toMillis(data.getDealTime()));
		String value = TimeUtils.formatDate(date, "yyyy");
		TextViewHelper.setText(holder.titleView,
				value);
	}

	/** 绑定钱包试图相关数据 */
	public void bindWalletHolder(ViewHolder holder,
			PropertyCostsAdvanceBean data) {
		TextViewHelper.setText(
				holder.valueView,
				NumberFormatUtils.formatFloatTwoDecimals(data.getAmount()));
	}

	/** 绑定缴费记录相关试图数据 */
	public void bindRecordHolder(ViewHolder holder,
			PropertyCostsAdvanceRecordBean data) {

		// The title is the payment type name, the subtitle is the formatted deal time, and the
		// value is the amount inside a consume or recharge format chosen by isConsume.
		TextViewHelper.setText(holder.titleView,
				data.getFeePayment().getPayType().getName());
		String time = TimeUtils.formatDateTime(TimeUtils.toMillis(data
				.getDealTime()));
		TextViewHelper.setText(holder.subTitleView, time);
		String value;
		value = context
				.getString(data.isConsume() ? R.string.propertyCostsAdvanceAct_item_comsume
						: R.string.propertyCostsAdvanceAct_item_rechange);
		TextViewHelper
				.setText(holder.valueView, String.format(value,
						NumberFormatUtils.formatFloatTwoDecimals(data
								.getAmount())));
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	/** 视图类型：0 缴费记录，1 间隔，2 钱包汇总，3 年份分组 */
	@Override
	public int getItemViewType(int position) {
		int type = 2;
		PropertyCostsAdvanceRecordBean item = getRecordItem(position);
		// The position check comes first because the record at that position is null; after it,
		// record flags decide in the order group, count, item, and anything else becomes a record
		// row.
		if (position == 0 && walletInfo != null) {
			type = 2;
		} else if (item.isGroup()) {
			type = 3;
		} else if (item.isCount()) {
			type = 2;
		} else if (item.isItem()) {
			type = 0;
		} else {
			type = 0;
		}

		return type;
	}

	/**
	 * One holder class serves all layouts; a view whose id a layout lacks is null.
	 */
	public class ViewHolder {
		TextView titleView;

		TextView valueView;

		TextView subTitleView;

		public ViewHolder(View v) {
			titleView = (TextView) v.findViewById(R.id.tViewTitle);
			valueView = (TextView) v.findViewById(R.id.tViewValue);
			subTitleView = (TextView) v.findViewById(R.id.tViewSubTitle);
		}
	}

	public void setRecords(List<PropertyCostsAdvanceRecordBean> records) {
		this.records = records;
	}

	public void setWalletInfo(PropertyCostsAdvanceBean mWalletInfo) {
		walletInfo = mWalletInfo;
	}
}
