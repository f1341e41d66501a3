/*
 * Drives a form list for advance payments. Row 0 shows the house address and the running total,
 * each row after it edits one PaymentAdvanceBean (its type is picked from a dialog and its amount
 * is typed in), and the last row holds the submit button. Amounts live in the beans as whole
 * hundredths. Each edit of an amount field writes the parsed value back into its bean and rebinds
 * the address row through the saved totalHolder, so the total follows typing without a full
 * refresh. Tapping an entry's title opens a single-choice dialog over the types given by
 * setPaymentTypes, and picking one updates the bean and refreshes the list.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.allwell.xzj.resident.R;
import com.cynonex.o2o.resident.event.resident.bean.DictBean;
import com.cynonex.o2o.resident.event.resident.requestbean.PaymentAdvanceBean;
import com.fenvinex.ezhan.resident.ui.dialog.ListDialog;

import java.util.ArrayList;
import java.util.List;

public class PaymentAdvanceAdapter extends BaseAdapter {
    private Context context;
    private List<PaymentAdvanceBean> items;
    private View.OnClickListener addListener;
    private View.OnClickListener submitListener;
    private ItemAdapter<DictBean> typeAdapter;
    private ListDialog<DictBean> typeDialog;
    private List<DictBean> paymentTypes = null;
    /**
     * Entry whose amount field last gained focus; bindItem uses it to put focus and the cursor
     * back on that entry's field when its row is rebound.
     */
    private PaymentAdvanceBean focusedItem;
    /** The address row's holder, whose total is rebound as amounts are typed. */
    private AddressViewHolder totalHolder;

    /**
     * Starts with one blank entry, so the form shows one editable row before anything is added;
     * the add listener appends another blank entry and refreshes the list.
     */
    public PaymentAdvanceAdapter(Context context, View.OnClickListener submitListener) {
        this.context = context;
        this.items = new ArrayList<>();
        this.items.add(new PaymentAdvanceBean());
        this.submitListener = submitListener;
        addListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                items.add(new PaymentAdvanceBean());
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getCount() {
        // Two fixed rows (address first, submit last) surround one row per entry; for example,
        // three entries give five rows.
        return items == null ? 2 : items.size() + 2;
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public PaymentAdvanceBean getItemAt(int position) {
        // Maps a row to its entry by shifting past the address row; row 0 and the submit row at
        // position items.size() + 1 have no entry and give null.
        return (position == 0 || position > items.size()) ? null : items.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PaymentItemViewHolder itemViewHolder = null;
        AddressViewHolder addressViewHolder = null;
        AddViewHolder addViewHolder = null;
        SubmitViewHolder submitViewHolder = null;
        int type = getItemViewType(position);
        // Each holder is stored under a tag key offset by its view type, so a recycled view is
        // reused only when it was inflated for the same type; otherwise a fresh layout is inflated
        // and tagged.
        if (convertView != null && convertView.getTag(R.id.tag_other_first + type) != null) {
            switch (type) {
                case 0:
                    addressViewHolder = (AddressViewHolder) convertView.getTag(R.id.tag_other_first + type);
                    break;
                case 1:
                    itemViewHolder = (PaymentItemViewHolder) convertView.getTag(R.id.tag_other_first + type);
                    break;
                case 2:
                    addViewHolder = (AddViewHolder) convertView.getTag(R.id.tag_other_first + type);
                    break;
                case 3:
                    submitViewHolder = (SubmitViewHolder) convertView.getTag(R.id.tag_other_first + type);
                    break;
            }
        } else {
            switch (type) {
                case 0:
                    convertView = LayoutInflater.from(context).inflate(R.layout.payment_advance_item_address, parent, false);
                    addressViewHolder = new AddressViewHolder(convertView);
                    convertView.setTag(R.id.tag_other_first + type, addressViewHolder);
                    break;
                case 1:
                    convertView = LayoutInflater.from(context).inflate(R.layout.payment_advance_item, parent, false);
                    itemViewHolder = new PaymentItemViewHolder(convertView);
                    convertView.setTag(R.id.tag_other_first + type, itemViewHolder);
                    break;
                case 2:
                    convertView = LayoutInflater.from(context).inflate(R.layout.payment_advance_item_add, parent, false);
                    addViewHolder = new AddViewHolder(convertView, addListener);
                    convertView.setTag(R.id.tag_other_first + type, addViewHolder);
                    break;
                case 3:
                    convertView = LayoutInflater.from(context).inflate(R.layout.payment_advance_item_submit, parent, false);
                    submitViewHolder = new SubmitViewHolder(convertView, submitListener);
                    convertView.setTag(R.id.tag_other_first + type, submitViewHolder);
                    break;
            }
        }

        // Only address and entry rows are bound per position; the add and submit holders wire
        // their listeners once, when they are created.
        switch (type) {
            case 0://地址
                bindAddress(addressViewHolder);
                break;
            case 1://内容项
                bindItem(itemViewHolder, items.get(position -1));
                break;
        }
        return convertView;
    }

    /**
     * Keeps the holder so that amount edits can rebind the total later. Amounts are summed as
     * whole hundredths in a long and divided by 100 only for display: entries of 1250 and 300 sum
     * to 1550, which is formatted from 15.5. When the address is blank nothing is written, so the
     * row keeps any earlier text.
     */
    private void bindAddress(AddressViewHolder addressViewHolder) {
        totalHolder = addressViewHolder;
        String addressTitle = UserSession.getInstance().getHouseAddress();
        long count = 0;
        if (!StringLists.isBlank(addressTitle)) {
            addressTitle = String.format(context.getString(R.string.payment_advance_item_address_title), addressTitle);
            for (int i = 0; i < items.size(); i++) {
                count += items.get(i).getMoney();
            }
            String addressValue = String.format(context.getString(R.string.payment_advance_item_address_sub_title),
                    NumberFormatUtils.formatFloatDefault((float) (count / 100.0)));
            TextViewHelper.setText(addressViewHolder.titleView, addressTitle);
            TextViewHelper.setText(addressViewHolder.valueView, addressValue);
        }
    }

    private void bindItem(PaymentItemViewHolder viewHolder, PaymentAdvanceBean paymentAdvanceBean) {
        TextViewHelper.setText(viewHolder.titleView, paymentAdvanceBean.getItemName());
        // No entry is attached while the field text is set, so the text watcher writes nowhere.
        viewHolder.item = null;
        // Zero or negative amounts clear the field text.
        if (paymentAdvanceBean.getMoney() > 0) {
            String valueMoney = NumberFormatUtils.formatFloatDefault((float) (paymentAdvanceBean.getMoney() / 100.0));
            TextViewHelper.setText(viewHolder.valueView, valueMoney);
        } else if (viewHolder.valueView != null) {
            viewHolder.valueView.setText("");
        }
        // The title carries its entry under tag_first so the shared tagClickListener knows which
        // entry to retype; the item id goes into the view's plain tag.
        viewHolder.titleView.setTag(paymentAdvanceBean.getItemId());
        viewHolder.titleView.setTag(R.id.tag_first, paymentAdvanceBean);
        // The entry is reattached only after the text is set, so the watcher's later writes go to
        // this entry, even when the holder was recycled from a row that showed another entry.
        viewHolder.item = paymentAdvanceBean;
        // After notifyDataSetChanged rebuilds the rows, this returns focus to the entry being
        // typed into and moves the cursor to the end of its text.
        if (focusedItem != null) {
            if (viewHolder.valueView != null) {
                if (focusedItem == paymentAdvanceBean) {
                    viewHolder.valueView.requestFocus();
                    viewHolder.valueView.setSelection(viewHolder.valueView.getText().toString().length());
                }
            }
        }
    }


    @Override
    public int getViewTypeCount() {
        // Must stay above every type getItemViewType returns, which here is 0, 1 or 3.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the address row (type 0), the last position is the submit row (type 3),
        // and every row between them is an entry row (type 1).
        return position == 0 ? 0 : (position == getCount() - 1 ? 3 : 1);
    }

    public class SubmitViewHolder {
        View submitButton;

        public SubmitViewHolder(View v, View.OnClickListener listener) {
            submitButton = v.findViewById(R.id.btnSubmit);
            if (submitButton != null) {
                submitButton.setOnClickListener(listener);
                submitButton.setTag(0x121);
            }
        }
    }

    public class AddressViewHolder {
        TextView titleView;
        TextView valueView;

        public AddressViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.tViewTitle);
            valueView = (TextView) view.findViewById(R.id.tViewValue);
        }
    }

    public class AddViewHolder {
        View addView;

        public AddViewHolder(View view, View.OnClickListener listener) {
            addView = view;
            addView.setOnClickListener(listener);
        }
    }

    /**
     * Listeners are added once per holder and read the item field when they fire, so they act on
     * whichever entry the holder is bound to at that moment.
     */
    public class PaymentItemViewHolder {
        View itemView;
        TextView titleView;
        EditText valueView;
        PaymentAdvanceBean item;

        public PaymentItemViewHolder(View view) {
            itemView = view;
            titleView = (TextView) view.findViewById(R.id.tViewTitle);
            valueView = (EditText) view.findViewById(R.id.tViewValue);
            if (titleView != null) {
                titleView.setOnClickListener(tagClickListener);
            }
            if (valueView != null) {
                valueView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            // Records the entry rather than the view, because the view may later
                            // be recycled for another row.
                            focusedItem = item;
                        }
                    }
                });
                valueView.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (item != null) {
                            try {
                                // Text is read as a decimal and stored in hundredths, rounded to
                                // the nearest; unparsable or empty text counts as zero.
                                int valueMoney = Math.round(Float.parseFloat(s.toString()) * 100);
                                item.setMoney(valueMoney);
                                // Rebinding only the address holder updates the total without
                                // notifyDataSetChanged, which would rebind every row while the
                                // user types.
                                bindAddress(totalHolder);
                                Logger.debug("textView value:", "" + valueMoney);
                            } catch (NumberFormatException e) {
                                item.setMoney(0);
                                bindAddress(totalHolder);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Shared by every entry title; it reads the entry from the view's tag_first tag, set in
     * bindItem, and ignores views without one.
     */
    private View.OnClickListener tagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object o = v.getTag(R.id.tag_first);
            if (o != null && o instanceof PaymentAdvanceBean) {
                PaymentAdvanceBean item = (PaymentAdvanceBean) o;
                showTypeDialog(item);
            }
        }
    };

    /**
     * The type adapter and dialog are built on the first call, from the paymentTypes reference
     * held at that time, and are reused afterwards; nothing is shown while paymentTypes is null.
     */
    private void showTypeDialog(final PaymentAdvanceBean item) {
        if (item == null) {
            return;
        }
        if (typeDialog == null) {
            typeAdapter = new ItemAdapter<DictBean>(context, paymentTypes) {
                @Override
                public String getItemText(DictBean dictBean) {
                    return dictBean.getName();
                }
            };
            typeDialog = new ListDialog<DictBean>(context, StringResources.getString(R.string.paymentAdvanceAct_type_dialog_title), typeAdapter);
        }
        if (paymentTypes != null) {
            // Preselects the first type whose id matches the entry's item id and falls back to
            // index 0; for example, types with ids 7, 9 and 4 and an entry id of 9 select index 1.
            int select = 0;
            for (int i = 0; i < paymentTypes.size(); i++) {
                DictBean bean = paymentTypes.get(i);
                if (bean.getId() == item.getItemId()) {
                    select = i;
                    break;
                }
            }
            typeAdapter.setSelectedPosition(select);
            typeDialog.setCancelable(true);
            // The callback is set again on every show, so it captures the entry whose title was
            // tapped this time.
            typeDialog.setCallback(new ListDialog.Callback() {
                @Override
                public void onItemSelected(Object item1) {
                    DictBean bean = (DictBean) item1;
                    typeDialog.dismiss();
                    item.setItemId(bean.getId());
                    item.setItemName(bean.getName());
                    // Refreshing rebinds the entry rows, so the title shows the new name.
                    notifyDataSetChanged();
                }

                @Override
                public void onCancel() {
                }
            });
            typeDialog.show();
        }
    }

    /**
     * Returns the adapter's own list; changes made through it appear only after
     * notifyDataSetChanged.
     */
    public List<PaymentAdvanceBean> getItems() {
        return items;
    }

    /**
     * Does not touch a typeAdapter that was already built, so the new list reaches the dialog only
     * if it has not been created yet.
     */
    public void setPaymentTypes(List<DictBean> mPaymentAdvanceType) {
        this.paymentTypes = mPaymentAdvanceType;
    }
}
