/*
 * Shows a list of adapter items in a dialog, with msg as the title, and reports the outcome
 * through an optional Callback. onCreate inflates and binds the layout, then attaches the adapter
 * and makes this dialog the item click listener. Tapping an item, tapping the cancel text, or
 * pressing back while cancelable closes the dialog before the callback is told.
 */
package com.fenvinex.ezhan.resident.ui.dialog;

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

public class ListDialog<T> extends Dialog implements AdapterView.OnItemClickListener {

    @BindView(R.id.titleTextView)
    TextView mTitleTextView;
    @BindView(R.id.rightTextView)
    TextView mCancelTextView;
    @BindView(R.id.dialogRView)
    ListView mRViewList;

    private ItemAdapter<T> adapter;
    private String msg;
    private boolean cancelable = true;
    private Callback callback;


    public ListDialog(Context context, String msg,ItemAdapter<T> adapter) {
        super(context, R.style.ConfirmDialog);
        this.msg = msg;
        this.adapter = adapter;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    /**
     * Binding must follow setContentView, because the bound views are looked up in that content.
     * mRViewList is null until binding fills it.
     */
    public void initView(){
        View root = this.getLayoutInflater().inflate(getLayoutId(), null);
        setContentView(root);
        ButterKnife.bind(this);

        mTitleTextView.setText(msg);
        mCancelTextView.setText(R.string.general_cancel);

        mRViewList.setAdapter(adapter);
        mRViewList.setOnItemClickListener(this);
    }

    /**
     * A subclass may return another layout, but it must still contain titleTextView, rightTextView
     * and dialogRView, or binding throws.
     */
    protected int getLayoutId(){
        return R.layout.dialog_list;
    }

    /**
     * Dialog.cancel is overridden, so a back press while cancelable also lands here. dismiss runs
     * before onCancel.
     */
    @Override
    @OnClick(R.id.rightTextView)
    public void cancel() {

        dismiss();

        if( callback != null ){
            callback.onCancel();
        }
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        this.cancelable = flag;
    }

    public void setCallback(Callback callBack){
        this.callback = callBack;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public interface Callback<T>{

        void onCancel();

        void onItemSelected( T param );
    }

    /**
     * The position is stored on the adapter only when a callback exists. Tapping the third row
     * passes adapter.getItem(2) to onItemSelected.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();

        if( callback != null ){
            adapter.setSelectedPosition( position );
            callback.onItemSelected( adapter.getItem( position) );
        }
    }
}
