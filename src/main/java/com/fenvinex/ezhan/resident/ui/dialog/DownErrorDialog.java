/*
 * A modal dialog with a title and two buttons, which starts out non-cancelable so that back
 * presses and outside touches do not close it. The title comes from the constructor. The button
 * texts and the OK color can be changed through setters once the dialog has been created. Cancel
 * closes the dialog and then reports onCancel with the tag. OK only reports onOk and leaves
 * closing to the callback.
 */
package com.fenvinex.ezhan.resident.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvinex.ezhan.resident.R;

import unnamed.DialogCallback;

public class DownErrorDialog extends Dialog {

    @BindView(R.id.titleTextView)
    TextView mTitleTextView;
    @BindView(R.id.leftTextView)
    TextView mCancelTextView;
    @BindView(R.id.rightTextView)
    TextView mOKTextView;

    private String title;
    private Object tag;

    private DialogCallback callback;

    /**
     * Defaults to false and is applied during creation in initViews.
     */
    private boolean cancelable = false;

    public DownErrorDialog(Context context, String tit, Object tagObj) {
        super(context, R.style.ConfirmDialog);
        title = tit;
        tag = tagObj;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    public void initViews() {
        View root = getLayoutInflater().inflate(R.layout.dialog_down_error, null);
        setContentView(root);
        ButterKnife.bind(this);
        mTitleTextView.setText(title);
        // Passes the stored flag rather than a fixed false. A setCancelable(true) made before the
        // dialog is created is therefore reapplied here, not lost; otherwise the default false
        // holds.
        setCancelable(cancelable);
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        cancelable = flag;
    }

    @Override
    @OnClick(R.id.leftTextView)
    public void cancel() {
        // Dismisses before notifying, so the callback runs with the dialog already closed.
        dismiss();
        if (callback != null) {
            callback.onCancel(tag);
        }
    }

    @OnClick(R.id.rightTextView)
    public void ok() {
        // Does not dismiss; the dialog stays open unless the callback closes it.
        if (callback != null) {
            callback.onOk(tag, null);
        }
    }

    /**
     * These setters act on bound views, so they need the dialog to have gone through onCreate
     * first.
     */
    public void setOkTextColor(int color) {
        mOKTextView.setTextColor(color);
    }

    public void setOkText(String text) {
        mOKTextView.setText(text);
    }

    public void setCancelText(String text) {
        mCancelTextView.setText(text);
    }

    /**
     * May be null; both click handlers skip notifying in that case.
     */
    public void setCallback(DialogCallback callBack) {
        this.callback = callBack;
    }
}
