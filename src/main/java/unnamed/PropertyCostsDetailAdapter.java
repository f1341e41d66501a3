/*
 * Shows one month's property bill: a top row with the bill date and its original amount, followed
 * by one row per detail entry with its name and original price. setData stores the bill and
 * refreshes the list. getCount, getDetail and getItemViewType all treat position 0 as the top row
 * and shift later positions by one into the bill's items. Rows are recycled through holders cached
 * per type, and each row type is bound by its own method.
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
import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsDetailBean;

public class PropertyCostsDetailAdapter extends BaseAdapter {
    private Context context;
    private PropertyCostsBean costs;

    public PropertyCostsDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // With no bill the list is empty; otherwise one top row comes before the items, so a bill
        // with four items gives five rows.
        if (costs != null && costs.getItems().size() >= 0) {
            return costs.getItems().size() + 1;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return getDetail(position);
    }

    public PropertyCostsDetailBean getDetail(int position) {
        // Needs costs to be set, since any position other than 0 reads its items; position 0 maps
        // to no detail and gives null.
        return position == 0 ? null : costs.getItems().get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setData(PropertyCostsBean costsBean) {
        this.costs = costsBean;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder = null;
        int type = getItemViewType(position);
        // The holder is cached under a key offset by the view type, so a recycled view is only
        // reused for the same type.
        if (convertView != null && convertView.getTag(R.id.tag_other_first + type) != null) {
            viewHolder = (ItemViewHolder) convertView.getTag(R.id.tag_other_first + type);
        } else {
            switch (type) {
                case 0:
                case 1:
                    convertView = LayoutInflater.from(context).inflate(type == 0 ? R.layout.property_costs_detial_fragment_month_item : R.layout.general_item_padding, parent, false);
                    break;
                case 2:
                    convertView = LayoutInflater.from(context).inflate(R.layout.property_costs_detial_fragment_month_top_xzj, parent, false);
                    break;
                case 3:
                    convertView = LayoutInflater.from(context).inflate(R.layout.property_costs_detial_fragment_item_group, parent, false);
                    break;
                default:
                    convertView = LayoutInflater.from(context).inflate(R.layout.property_costs_detial_fragment_item, parent, false);
                    break;
            }
            viewHolder = new ItemViewHolder(convertView);
            convertView.setTag(R.id.tag_other_first + type, viewHolder);
        }
        // The top row is bound from the whole bill held in costs rather than from a detail.
        switch (type) {
            case 3:
                bindTitle(viewHolder, getDetail(position));
                break;
            case 0:
                bindDetailItem(viewHolder, getDetail(position));
                break;
            case 2:
                bindTopTitle(viewHolder, costs);
                break;
        }
        return convertView;
    }

    public void bindTitle(ItemViewHolder viewHolder, PropertyCostsDetailBean propertyCostsDetailBean) {
        TextViewHelper.setText(viewHolder.titleView, propertyCostsDetailBean.getName());

    }

    public void bindTopTitle(ItemViewHolder viewHolder, PropertyCostsBean propertyCostsDetailBean) {
        // The bill date is converted to milliseconds and formatted before it goes into the header
        // string; the amount is shown with two decimals.
        TextViewHelper.setText(viewHolder.titleView, String.format(StringResources.getString(R.string.propertyCostsDetialAct_item_top_title), TimeUtils.formatMillis(TimeUtils.toMillis(propertyCostsDetailBean.getDate()))));
        TextViewHelper.setText(viewHolder.valueView, NumberFormatUtils.formatFloatTwoDecimals(propertyCostsDetailBean.getOriginalamount()));
    }

    /**
     * Shows the detail name and its original price with two decimals inside the count format; the
     * branch is chosen by the settlement status of the bill held in costs.
     */
    public void bindDetailItem(ItemViewHolder viewHolder, PropertyCostsDetailBean propertyCostsDetailBean) {
        TextViewHelper.setText(viewHolder.titleView, propertyCostsDetailBean.getName());
        if (costs.getSettlementstatus().getId() == 1) {
            TextViewHelper.setText(viewHolder.valueView, String.format(StringResources.getString(R.string.pay_dialog_count_value), NumberFormatUtils.formatFloatTwoDecimals(propertyCostsDetailBean.getOriginalPrice())));
        } else {
            TextViewHelper.setText(viewHolder.valueView, String.format(StringResources.getString(R.string.pay_dialog_count_value), NumberFormatUtils.formatFloatTwoDecimals(propertyCostsDetailBean.getOriginalPrice())));

        }

    }

    @Override
    public int getViewTypeCount() {
        // Must stay above every type returned below; only 0 and 2 are returned here.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        PropertyCostsDetailBean item = getDetail(position);
        // The top row, and any position without a detail, use type 2; detail rows use type 0.
        return (item == null || position == 0) ? 2 : 0;
    }

    public class ItemViewHolder {
        TextView titleView;
        TextView valueView;

        public ItemViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.tViewTitle);
            valueView = (TextView) view.findViewById(R.id.tViewValue);
        }
    }
}
