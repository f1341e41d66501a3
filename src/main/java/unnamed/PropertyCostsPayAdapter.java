/*
 * Builds the summary rows of a payment. buildItems flattens a list of bills into name and value
 * pairs: one for each kept fee payment, plus a final total row. Only payments whose pay status id
 * is 1 are kept, and those with pay type id 5 are added into the total row instead of getting a
 * row of their own. getView then picks a layout per row from the bean's group, count or item flag
 * and fills in the name and the value wrapped in the money format.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allwell.xzj.resident.R;
import com.cynonex.o2o.resident.event.resident.bean.BaseItemBean;
import com.cynonex.o2o.resident.event.resident.bean.Feepayment;
import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsBean;
import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsDetailBean;

import java.util.ArrayList;
import java.util.List;

public class PropertyCostsPayAdapter extends BaseAdapter {
    private Context context;
    private List<BaseItemBean> items;

    public PropertyCostsPayAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Stays zero until buildItems has created the list.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public BaseItemBean getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The list is cleared first, so each call replaces all rows. A null argument leaves the list
     * empty; any other argument ends with the total row, even when nothing was added into it.
     */
    public void buildItems(List<PropertyCostsBean> listBeans) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        if (listBeans != null) {
            // Starts with the resource title and an empty value; a pay type 5 payment renames it
            // to that pay type's name.
            BaseItemBean countItem = new BaseItemBean(context.getString(R.string.propertyCostsPayAct_item_count_title), "");
            float moneyCount = 0;
            for (PropertyCostsBean bean : listBeans) {
                if (bean.getItems() != null && bean.getItems().size() > 0) {
                    for (PropertyCostsDetailBean detialItem : bean.getItems()) {
                        if (detialItem.getFeepayments() != null && detialItem.getFeepayments().size() > 0) {
                            //支付列表
                            for (Feepayment feepayment : detialItem.getFeepayments()) {
                                if (feepayment.getPayStatus() != null && feepayment.getPayStatus().getId() == 1) {
                                    // 支付方式 5 的金额累加到合计项，不单独列出
                                    if (feepayment.getPayType() != null && feepayment.getPayType().getId() == 5) {
                                        // Sums in a float; for example, type 5 payments of 10.5
                                        // and 20 give a total of 30.5, later formatted with two
                                        // decimals.
                                        moneyCount += feepayment.getOriginalPrice();
                                        countItem.setName(feepayment.getPayType().getName());
                                    } else {
                                        // The row name joins the bill date, detail name and pay
                                        // type name with no separator, and a missing pay type adds
                                        // nothing; the value is the original price with two
                                        // decimals.
                                        items.add(new BaseItemBean(bean.getDate() + detialItem.getName() + (feepayment.getPayType() == null ? "" : feepayment.getPayType().getName()), NumberFormatUtils.formatFloatTwoDecimals(feepayment.getOriginalPrice())));
                                    }
                                }
                            }
                        }
                    }
                }
            }
            countItem.setValue(NumberFormatUtils.formatFloatTwoDecimals(moneyCount));
            items.add(countItem);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PayItemViewHolder viewHolder = null;
        int type = getItemViewType(position);
        // Recycled views are reused only when they are tagged with a holder for the same view
        // type.
        if (convertView != null && convertView.getTag(R.id.tag_other_first + type) != null) {
            viewHolder = (PayItemViewHolder) convertView.getTag(R.id.tag_other_first + type);
        } else {
            switch (type) {
                case 0:
                case 1:
                    convertView = LayoutInflater.from(context).inflate(type == 0 ? R.layout.property_costs_pay_item : R.layout.general_item_padding, parent, false);
                    break;
                case 2:
                    convertView = LayoutInflater.from(context).inflate(R.layout.property_costs_pay_item_count, parent, false);
                    break;
                case 3:
                    convertView = LayoutInflater.from(context).inflate(R.layout.property_costs_detial_fragment_item_group, parent, false);
                    break;
                default:
                    convertView = LayoutInflater.from(context).inflate(R.layout.property_costs_detial_fragment_item, parent, false);
                    break;
            }
            viewHolder = new PayItemViewHolder(convertView);
            convertView.setTag(R.id.tag_other_first + type, viewHolder);
        }
        switch (type) {
            case 3:
                bindGroupItem(viewHolder, getItemAt(position));
                break;
            case 0:
                bindPayItem(viewHolder, getItemAt(position));
                break;
            case 2:
                bindCountItem(viewHolder, getItemAt(position));
                break;
        }
        return convertView;
    }

    public void bindGroupItem(PayItemViewHolder viewHolder, BaseItemBean baseItemBean) {

    }

    public void bindCountItem(PayItemViewHolder viewHolder, BaseItemBean baseItemBean) {
        TextViewHelper.setText(viewHolder.titleView, baseItemBean.getName());
        // The value is already formatted text; the resource string only wraps it.
        TextViewHelper.setText(viewHolder.valueView, String.format(StringResources.getString(R.string.propertyCostsPayAct_money), baseItemBean.getValue()));
    }

    public void bindPayItem(PayItemViewHolder viewHolder, BaseItemBean baseItemBean) {
        TextViewHelper.setText(viewHolder.titleView, baseItemBean.getName());
        TextViewHelper.setText(viewHolder.valueView, String.format(StringResources.getString(R.string.propertyCostsPayAct_money), baseItemBean.getValue()));
    }

    @Override
    public int getViewTypeCount() {
        // Must stay above the largest type returned below, which is 3.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        // Flags are checked in the order group, count, item, so a bean with several flags set
        // takes the first match; a bean with none set falls back to type 0.
        BaseItemBean item = getItemAt(position);
        int type = 0;
        if (item.isGroup()) {
            type = 3;
        } else if (item.isCount()) {
            type = 2;
        } else if (item.isItem()) {
            type = 0;
        }
        return type;
    }

    public class PayItemViewHolder {
        TextView titleView;
        TextView valueView;

        public PayItemViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.tViewTitle);
            valueView = (TextView) view.findViewById(R.id.tViewValue);
        }
    }
}
