/*
 * ListView adapter for advance property-fee items that renders each PropertyCostsAdvanceBean as an
 * item row, a summary row with a help link, or a group row, chosen by the bean's flags. getView
 * reuses views per type through a type-keyed tag and dispatches to a bind method. The summary
 * row's help link opens a message dialog that the adapter creates on the first click and then
 * reuses. setItems adds a zero-amount summary row to an empty list it is given.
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
import com.fenvinex.ezhan.resident.ui.dialog.ShowMsgDialogWithTitle;

import java.util.ArrayList;
import java.util.List;

public class PropertyCostsAdvanceAdapter extends BaseAdapter implements
		View.OnClickListener {
	private Context context;

	private List<PropertyCostsAdvanceBean> items;
	/**
	 * Created lazily by onClick and kept for later clicks.
	 */
	private ShowMsgDialogWithTitle helpDialog;

	public PropertyCostsAdvanceAdapter(Context context) {
		this.context = context;
		setItems(null);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemBean(position);
	}

	public PropertyCostsAdvanceBean getItemBean(int position) {
		return items.get(position);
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
						R.layout.property_costs_advance_fragment_item_xzj,
						parent, false);
				break;
			case 2:
				v = LayoutInflater.from(context).inflate(
						R.layout.property_costs_advance_fragment_item_count_xzj,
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
						R.layout.property_costs_advance_fragment_item_xzj,
						parent, false);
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
			bindItemHolder(holder, getItemBean(position));
			break;
		case 2:
			bindCountHolder(holder, getItemBean(position));
			break;
		case 3:
			bindGroupHolder(holder, getItemBean(position));
			break;

		default:
			break;
		}
		return view;
	}

	/** 绑定分组试图相关数据 */
	public void bindGroupHolder(ViewHolder holder, PropertyCostsAdvanceBean data) {

	}

	/** 绑定汇总试图相关数据 */
	public void bindCountHolder(ViewHolder holder, PropertyCostsAdvanceBean data) {
		TextViewHelper.setText(holder.valueView,
				NumberFormatUtils.formatFloatTwoDecimals(data.getAmount()));
		// Every summary row routes its help link to this adapter's onClick.
		holder.helpView.setOnClickListener(this);
	}

	/** 绑定缴费项目相关试图数据 */
	public void bindItemHolder(ViewHolder holder, PropertyCostsAdvanceBean data) {
		TextViewHelper.setText(holder.titleView,
				data.getFeeType()!=null?data.getFeeType().getName():"");
		// The pre-pay type name replaces the fee type name when that type's id is 1. For example,
		// fee type X with pre-pay id 1 shows the pre-pay name; with any other id it shows X; with
		// no fee type and no id-1 pre-pay type it shows an empty string.
		if (data.getPrePayType() != null && data.getPrePayType().getId() == 1) {
			TextViewHelper.setText(holder.titleView,
					data.getPrePayType() != null ? data.getPrePayType()
							.getName() : "");
		}
		TextViewHelper.setText(holder.valueView,
				NumberFormatUtils.formatFloatTwoDecimals(data.getAmount()));
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	/** 视图类型：0 缴费项目，1 间隔，2 汇总，3 分组 */
	@Override
	public int getItemViewType(int position) {
		// Flags are checked in the order group, count, item; a bean with none of them set stays an
		// item row (type 0).
		int type = 0;
		PropertyCostsAdvanceBean item = getItemBean(position);
		if (item.isGroup()) {
			type = 3;
		} else if (item.isCount()) {
			type = 2;
		} else if (item.isItem()) {
			type = 0;
		}

		return type;
	}

	@Override
	public void onClick(View v) {
		// The first click builds the dialog, shows it, attaches a callback that dismisses it on
		// either result, and sets its OK text and colour; later clicks show the same dialog again.
		if (helpDialog == null) {
			helpDialog = DialogFactory
					.createMessageDialog(
							context,
							context.getString(R.string.propertyCostsAdvanceAct_item_top_help_title),
							context.getString(R.string.propertyCostsAdvanceAct_item_top_help_content),
							null);
			helpDialog.show();
			helpDialog.setCallback(new DialogCallback() {

				@Override
				public void onResult(Object tag, Object data) {
					if (helpDialog != null) {
						helpDialog.dismiss();
					}
				}

				@Override
				public void onResult(Object tag) {
					if (helpDialog != null) {
						helpDialog.dismiss();
					}
				}
			});
			helpDialog.setOKTextColor(context.getResources().getColor(
					R.color.general_dialog_btn_cancle));
			helpDialog.setOKText(context.getString(R.string.general_konw));
		} else {
			helpDialog.show();
		}

	}

	/**
	 * One holder type serves every layout; a view whose id a layout lacks stays null.
	 */
	public class ViewHolder {
		TextView titleView;

		TextView valueView;

		TextView subTitleView;

		TextView helpView;

		public ViewHolder(View v) {

			titleView = (TextView) v.findViewById(R.id.tViewTitle);
			valueView = (TextView) v.findViewById(R.id.tViewValue);
			subTitleView = (TextView) v.findViewById(R.id.tViewSubTitle);
			helpView = (TextView) v.findViewById(R.id.tViewHelp);

		}
	}

	/**
	 * The given list is stored as it is; when it is empty, a zero-amount count bean is appended to
	 * it so that the adapter still shows a summary row.
	 */
	public void setItems(List<PropertyCostsAdvanceBean> mDatas) {
		this.items = mDatas;
		if (mDatas == null) {
			mDatas = new ArrayList<PropertyCostsAdvanceBean>();
		}
		if (mDatas.size() == 0) {
			PropertyCostsAdvanceBean countBean = new PropertyCostsAdvanceBean();
			countBean.setAmount(0f);
			countBean.setCountType();
			mDatas.add(countBean);
		}

	}

}
