/*
 * A dialog that lists pay types from an ItemAdapter, with a title, the order amount and a confirm
 * text button. Tapping a row only records the selected position in the adapter. The confirm button
 * hands the item at that position to SelectionCallback.onSelect, and the back image calls
 * onCancel. The title, adapter and amount reach the views only when onCreate inflates the layout,
 * so all three must be set before the first show.
 */
package com.fenvinex.ezhan.resident.ui.life.pay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvinex.ezhan.resident.R;

import unnamed.ItemAdapter;
import unnamed.NumberFormatUtils;

public class PayTypeDialog<T> extends Dialog implements AdapterView.OnItemClickListener {

    @BindView(R.id.titleTextView)
    TextView mTitleTextView;

    @BindView(R.id.rightTextView)
    TextView mCancelTextView;

    @BindView(R.id.countTextView)
    TextView mCountTextView;

    @BindView(R.id.dialogRView)
    ListView mRViewList;

    private float amount;

    private String title;

    private boolean cancelable = false;

    private ItemAdapter<T> adapter;

    private SelectionCallback callback;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the highlighted row changes here; nothing is sent until ok() runs.
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
    }

    public interface SelectionCallback<T> {
        void onSelect(T tag);
        void onCancel();
    }

    public PayTypeDialog(Context context, String msg, ItemAdapter<T> payAdapter) {
        super(context, R.style.ConfirmDialog);

        this.title = msg;
        this.adapter = payAdapter;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

    /**
     * 初始化views
     */
    public void initViews() {

        View rootView = getLayoutInflater().inflate(R.layout.pay_mode_dialog, null);
        setContentView(rootView);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        mTitleTextView.setText(title);

        mCancelTextView.setText(R.string.pay_dialog_btn);

        mRViewList.setAdapter(adapter);
        mRViewList.setOnItemClickListener(this);

        // The amount is formatted by NumberFormatUtils and inserted into the
        // pay_dialog_count_value pattern. This runs only here, so calling setAmount after creation
        // does not update the text.
        mCountTextView.setText(String.format(getContext().getString(R.string.pay_dialog_count_value), NumberFormatUtils.formatFloatDefault(amount)));

    }

    @OnClick(R.id.backImageView)
    public void close() {
        // With no callback set, the back button does nothing and the dialog stays open.
        if (callback != null) {
            callback.onCancel();
        }
    }

    @OnClick(R.id.rightTextView)
    public void ok() {
        if (callback != null) {
            // Sends the item at the adapter's current selected position, so the callback receives
            // the highlighted row.
            callback.onSelect(adapter.getItem(adapter.getSelectedPosition()));
        }
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        cancelable = flag;
    }

    public void setCallback(SelectionCallback callBack) {
        this.callback = callBack;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setAmount(float count) {
        amount = count;

    }
}
