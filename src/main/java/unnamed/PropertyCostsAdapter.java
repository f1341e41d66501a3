/*
 * ListView adapter for property-cost rows that turns each PropertyCostsBean into one of three row
 * layouts by its flags: a year group header, a summary row with the period and total, or a single
 * billing record. getItemViewType picks the type, getView inflates or reuses a view for that type
 * and keeps its ViewHolder in a tag keyed by type, and a bind method fills it. In non-history mode
 * a missing or empty list still yields one summary row whose bean is null, and that row shows the
 * empty view.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allwell.xzj.resident.R;
import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsBean;

import java.util.Date;
import java.util.List;

public class PropertyCostsAdapter extends BaseAdapter {
	private Context context;

	private List<PropertyCostsBean> beans;

	/**
	 * Set once in the constructor; false enables the placeholder summary row when there is no
	 * data.
	 */
	private boolean isHistory = true;

	public PropertyCostsAdapter(Context context, boolean isHistory) {
		this.isHistory = isHistory;

		this.context = context;
	}

	@Override
	public int getCount() {
		// With isHistory false and beans null this gives 1; with isHistory true and beans null it
		// gives 0; otherwise it gives the list size.
		return !isHistory && (beans == null || beans.size() == 0) ? 1 : (beans == null ? 0
				: beans.size());
	}

	@Override
	public Object getItem(int position) {
		return getBean(position);
	}

	public PropertyCostsBean getBean(int position) {
		// Returns null for the placeholder row when the list is null or empty, and getItemViewType
		// and bindTopHolder treat that as the empty state.
		return beans == null || beans.size() == 0 ? null : beans.get(position);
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
			// This branch also runs when a recycled view holds its holder under another type's
			// key, so that view is inflated afresh instead of being reused.
			switch (type) {
			case 0:
				v = LayoutInflater.from(context).inflate(
						R.layout.property_costs_detial_fragment_item, parent,
						false);
				break;
			case 2:
				v = LayoutInflater.from(context).inflate(
						R.layout.property_costs_detial_fragment_item_top,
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
						R.layout.property_costs_detial_fragment_item, parent,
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
			bindItemHolder(holder, getBean(position));
			break;
		case 2:
			bindTopHolder(holder, getBean(position));
			break;
		case 3:
			bindGroupHolder(holder, getBean(position));
			break;

		default:
			break;
		}
		return view;
	}

	public void bindGroupHolder(ViewHolder holder, PropertyCostsBean data) {
		String value = context
				.getString(R.string.propertyCostsDetialAct_item_group_title);
		Date date = new Date();
		// The group title shows only the four-digit year of the bean's date, placed into the group
		// title format.
		date.setTime(TimeUtils.parseToMillis(data.getDate()));
		String str = TimeUtils.formatDate(date, "yyyy");
		TextViewHelper.setText(holder.titleView,
				String.format(value, str));
	}

	/** 绑定顶部试图相关数据 */
	public void bindTopHolder(ViewHolder holder, PropertyCostsBean data) {
		// A null bean is the placeholder row: the count layout is hidden and the empty view is
		// shown.
		if (data == null) {
			holder.rootView.findViewById(R.id.layoutCount).setVisibility(
					View.GONE);
			holder.rootView.findViewById(R.id.emptyView).setVisibility(
					View.VISIBLE);
		} else {
			holder.rootView.findViewById(R.id.layoutCount).setVisibility(
					View.VISIBLE);
			holder.rootView.findViewById(R.id.emptyView).setVisibility(
					View.GONE);
			String value = "";
			Date date = new Date();

			long fromdate = TimeUtils.parseToMillis(data.getFromdate());
			long todate = TimeUtils.parseToMillis(data.getTodate());
			String fromtime = TimeUtils.formatMonth(fromdate);
			String totime = TimeUtils.formatMonth(todate);
			// Titles differ by period: identical from and to strings give the year plus the month,
			// different days in the same month give the from and to months, and any other span
			// shows the raw date strings.
			if (data.getFromdate().equals(data.getTodate())) {
				date.setTime(fromdate);

				value = StringResources
						.getString(R.string.propertyCostsAct_sub_title_2_1);
				value = String.format(value,
						TimeUtils.formatDate(date, "yyyy"), fromtime);
				TextViewHelper.setText(holder.titleView, value);
			} else if (TimeUtils.isSameMonth(fromdate, todate)) {
				value = StringResources
						.getString(R.string.propertyCostsAct_sub_title_2);
				value = String.format(value, fromtime, totime);
				TextViewHelper.setText(holder.titleView, value);
			} else {
				value = StringResources
						.getString(R.string.propertyCostsAct_sub_title_2);
				value = String.format(value, data.getFromdate(),
						data.getTodate());
				TextViewHelper.setText(holder.titleView, value);
			}
			TextViewHelper.setText(holder.valueView,
					NumberFormatUtils.
					formatFloatTwoDecimals(data.getOriginalamount()));
		}
	}

	/** 绑定缴费记录相关试图数据 */
	public void bindItemHolder(ViewHolder holder, PropertyCostsBean data) {
		// The title is the record's month, and the value is the original amount to two decimals
		// inside the pay dialog amount format.
		TextViewHelper.setText(holder.titleView,
				String.format(
				StringResources.getString(R.string.propertyCostsAct_item_title),
				TimeUtils.formatMonth(TimeUtils.parseToMillis(data.getDate()))));
		if (data.getSettlementstatus().getId() == 1) {
			TextViewHelper.setText(holder.valueView, String.format(
					StringResources
							.getString(R.string.pay_dialog_count_value),
					NumberFormatUtils.formatFloatTwoDecimals(data
							.getOriginalamount())));
		} else {

			TextViewHelper.setText(holder.valueView, String.format(
					StringResources
							.getString(R.string.pay_dialog_count_value),
					NumberFormatUtils.formatFloatTwoDecimals(data
							.getOriginalamount())));

		}

	}

	@Override
	public int getViewTypeCount() {
		return 6;
	}

	/** 视图类型：0 缴费记录，1 间隔，2 顶部汇总，3 分组 */
	@Override
	public int getItemViewType(int position) {
		// Defaults to the summary type 2, which also covers the null placeholder; a group flag
		// wins over a count flag, and anything that is neither becomes a record row (type 0).
		int type = 2;
		PropertyCostsBean item = getBean(position);
		if (!isHistory) {
			if (item == null) {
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
		} else {

			if (item.isGroup()) {
				type = 3;
			} else if (item.isCount()) {
				type = 2;
			} else if (item.isItem()) {
				type = 0;
			} else {
				type = 0;
			}
		}

		return type;
	}

	/**
	 * Caches the title and value views, plus the root that the summary row uses for its visibility
	 * toggles.
	 */
	public class ViewHolder {
		TextView titleView;

		TextView valueView;
		View rootView;

		public ViewHolder(View v) {
			rootView = v;
			titleView = (TextView) v.findViewById(R.id.tViewTitle);
			valueView = (TextView) v.findViewById(R.id.tViewValue);
		}
	}

	public List<PropertyCostsBean> getBeans() {
		return beans;
	}

	/**
	 * Only replaces the reference; callers refresh the list themselves.
	 */
	public void setBeans(List<PropertyCostsBean> mDatas) {
		this.beans = mDatas;
	}

}
