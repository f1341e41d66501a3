/*
 * Shows a payment advance as one list: a header row with the community name and total, one row per
 * PaymentAdvanceBean, a total row, and a submit row. The header takes position 0, so item rows are
 * offset by one, and getCount, getItemViewType, getAdvance and getView all rely on that layout.
 * getView takes the holder stored on a recycled row, or inflates the layout for the row's type,
 * then binds it by type. Amounts are whole hundredths, divided by 100 and put through the money
 * format string. The submit listener from the constructor is attached once, when the submit row is
 * created.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.allwell.xzj.resident.R;
import com.cynonex.o2o.resident.event.resident.requestbean.PaymentAdvanceBean;

import java.util.ArrayList;
import java.util.List;

public class PaymentAdvanceAdapter2 extends BaseAdapter {
  private Context context;

  private View.OnClickListener listener;

  private List<PaymentAdvanceBean> items;

  public PaymentAdvanceAdapter2(Context context, View.OnClickListener listener) {
    this.context = context;
    // Starting with an empty list means that, before setItems, the list has only the header, total
    // and submit rows (a count of 3).
    this.items = new ArrayList<PaymentAdvanceBean>();
    this.listener = listener;
  }

  @Override
  public int getCount() {
    // Three fixed rows surround the items, so with 2 items the count is 5.
    return items == null ? 3 : items.size() + 3;
  }

  @Override
  public Object getItem(int position) {
    return getAdvance(position);
  }

  public PaymentAdvanceBean getAdvance(int pos) {
    // Position 0 is the header, and positions past the last item are the total and submit rows.
    // With 2 items, positions 1 and 2 return items 0 and 1, while positions 0, 3 and 4 return
    // null.
    if (0 == pos || pos > items.size()) {
      return null;
    }
    return items.get(pos - 1);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ItemHolder itemHolder = null;
    AddressHolder addressHolder = null;
    SubmitHolder submitHolder = null;

    int type = getItemViewType(position);
    // holders are stored under a tag key offset by the view type
    if (null != convertView && null != convertView.getTag(2130903160 + type)) {
      switch (type) {
      case 0:
        addressHolder = (AddressHolder)convertView.getTag(2130903160 + type);
        break;
      case 1:
        itemHolder = (ItemHolder)convertView.getTag(2130903160 + type);
        break;
      // The total row shares the item layout and ItemHolder, so it differs from an item row only
      // in how it is bound.
      case 2:
        itemHolder = (ItemHolder)convertView.getTag(2130903160 + type);
        break;
      case 3:
        submitHolder = (SubmitHolder)convertView.getTag(2130903160 + type);
        break;
      default:
        break;
      }
    } else {
      switch (type) {
      case 0:
        convertView = LayoutInflater.from(context).inflate(R.layout.payment_advance_item_address, parent, false);
        addressHolder = new AddressHolder(convertView);
        convertView.setTag(2130903160 + type, addressHolder);
        break;
      case 1:
        convertView = LayoutInflater.from(context).inflate(R.layout.payment_advance_item, parent, false);
        itemHolder = new ItemHolder(convertView);
        convertView.setTag(2130903160 + type, itemHolder);
        break;
      case 2:
        convertView = LayoutInflater.from(context).inflate(R.layout.payment_advance_item, parent, false);
        itemHolder = new ItemHolder(convertView);
        convertView.setTag(2130903160 + type, itemHolder);
        break;
      case 3:
        convertView = LayoutInflater.from(context).inflate(R.layout.payment_advance_item_submit, parent, false);
        // The button gets its listener and text once, here, so recycled submit rows need no
        // binding in the switch below.
        submitHolder = new SubmitHolder(convertView, listener);
        convertView.setTag(2130903160 + type, submitHolder);
        break;
      default:
        break;
      }
    }

    switch (type) {
    case 0:
      bindAddress(addressHolder);
      break;
    case 1:
      // Item rows start at position 1, so position 1 shows items.get(0).
      bindItem(itemHolder, items.get(position - 1));
      break;
    case 2:
      bindTotal(itemHolder);
      break;
    default:
      break;
    }

    return convertView;
  }

  private void bindTotal(ItemHolder viewHolder) {
    long total = 0;
    for (int i = 0; i < items.size(); i++) {
      // The sum is kept in a long. For example, 1250 and 800 give 2050, which becomes 20.5 before
      // the money format string wraps it.
      total += items.get(i).getMoney();
    }
    String totalStr = NumberFormatUtils.formatFloatDefault((float) (total / 100.0));
    totalStr = String.format(context.getString(R.string.propertyCostsPayAct_money), totalStr);

    TextViewHelper.setText(viewHolder.titleView, context.getString(R.string.payment_advance_certem_item_account_title));
    TextViewHelper.setText(viewHolder.valueView, totalStr);
  }

  private void bindItem(ItemHolder holder, PaymentAdvanceBean bean) {
    TextViewHelper.setText(holder.titleView, bean.getItemName());
    String moneyStr = NumberFormatUtils.formatFloatDefault((float) (bean.getMoney() / 100.0));
    moneyStr = String.format(context.getString(R.string.propertyCostsPayAct_money), moneyStr);
    TextViewHelper.setText(holder.valueView, moneyStr);
    // The title view carries the item id under its plain tag and the whole bean under
    // R.id.tag_first, so code holding that view can recover both.
    holder.titleView.setTag(bean.getItemId());
    holder.titleView.setTag(R.id.tag_first, bean);
  }

  private void bindAddress(AddressHolder holder) {
    String title = UserSession.getInstance().getCommunityName();
    long total = 0;
    // With a blank community name, the method returns before setting either text view, so they
    // keep their inflated text or, on a recycled row, the last text bound.
    if (StringLists.isBlank(title)) {
      return;
    }
    title = String.format(context.getString(R.string.payment_advance_item_address_title), title);
    for (int i = 0; i < items.size(); i++) {
      total += items.get(i).getMoney();
    }
    String totalStr = NumberFormatUtils.formatFloatDefault((float) (total / 100.0));
    totalStr = String.format(context.getString(R.string.propertyCostsPayAct_money), totalStr);

    TextViewHelper.setText(holder.titleView, title);
    TextViewHelper.setText(holder.valueView, totalStr);
  }

  @Override
  public int getViewTypeCount() {
    // This must cover every type that getItemViewType returns, which is 0 to 3.
    return 6;
  }

  @Override
  public int getItemViewType(int position) {
    // With 2 items, position 0 is the header (0), 3 is the total (items.size() + 1), 4 is the
    // submit row (getCount() - 1), and 1 and 2 are items. With no items, position 1 is the total
    // and 2 is the submit row.
    if (0 == position) {
      return 0;
    } else if (position == items.size() + 1) {
      return 2;
    } else if (position == getCount() - 1) {
      return 3;
    } else {
      return 1;
    }
  }

  /**
   * Only replaces the list; the caller must call notifyDataSetChanged to redraw the rows.
   */
  public void setItems(List<PaymentAdvanceBean> items) {
    this.items = items;
  }

  public class AddressHolder {
    TextView titleView;

    TextView valueView;

    public AddressHolder(View rootView) {
      this.titleView = (TextView)rootView.findViewById(R.id.tViewTitle);
      this.valueView = (TextView)rootView.findViewById(R.id.tViewValue);
    }
  }

  public class ItemHolder {
    TextView titleView;

    TextView valueView;

    public ItemHolder(View rootView) {
      this.titleView = (TextView)rootView.findViewById(R.id.tViewTitle);
      this.valueView = (TextView)rootView.findViewById(R.id.tViewValue);
    }
  }

  public class SubmitHolder {
    Button submitButton;

    public SubmitHolder(View rootView, View.OnClickListener listener) {
      this.submitButton = (Button)rootView.findViewById(R.id.btnSubmit);
      // If the layout has no btnSubmit, the row is left without a listener or text instead of
      // failing.
      if (null != this.submitButton) {
        submitButton.setOnClickListener(listener);
        submitButton.setText(R.string.payment_advance_certem_item_submit_btn_text);
      }
    }
  }
}
