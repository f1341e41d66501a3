/*
 * A modal dialog with a title, a scrollable message and Cancel/OK buttons, all taken from
 * constructor arguments. Views are inflated and bound in onCreate. Because of that, setOkText and
 * setOkTextColor can only be used once the dialog has been created, for example after show().
 * Cancel closes the dialog and then reports onCancel with the tag. OK only reports onOk with the
 * tag and leaves closing to the callback.
 */
package com.fenvinex.ezhan.resident.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvinex.ezhan.resident.R;

import unnamed.DialogCallback;

public class ConfirmWithTitleDialog extends Dialog {

    @BindView(R.id.titleTextView)
    TextView mTitleTextView;
    @BindView(R.id.contentView)
    TextView mContentTextView;
    @BindView(R.id.leftTextView)
    TextView mCancelTextView;
    @BindView(R.id.rightTextView)
    TextView mOKTextView;

    private String title;
    private String message;
    /**
     * Opaque object handed back unchanged in each callback call, so one callback can tell its
     * dialogs apart.
     */
    private Object tag;

    private DialogCallback callback;

    /**
     * Mirrors the flag last passed to setCancelable.
     */
    private boolean cancelable = true;

    public ConfirmWithTitleDialog(Context context, String tit, String msg, Object tagObj) {
        super(context, R.style.ConfirmDialog);
        title = tit;
        message = msg;
        tag = tagObj;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    public void initViews() {
        View root = getLayoutInflater().inflate(R.layout.dialog_confirm_with_title, null);
        setContentView(root);
        // Must follow setContentView, because binding looks the views up in the dialog's content.
        ButterKnife.bind(this);
        mTitleTextView.setText(title);
        mContentTextView.setText(message);
        mCancelTextView.setText(R.string.general_cancel);
        mOKTextView.setText(R.string.general_ok);
        // Lets a message longer than the text view's height scroll inside the dialog.
        mContentTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    @OnClick(R.id.leftTextView)
    public void cancel() {
        // Dismisses before notifying, so the callback already sees the dialog closed.
        dismiss();
        if (callback != null) {
            callback.onCancel(tag);
        }
    }

    @OnClick(R.id.rightTextView)
    public void ok() {
        // Does not dismiss; the callback decides whether the dialog stays open, and nothing
        // happens if no callback is set.
        if (callback != null) {
            callback.onOk(tag, null);
        }
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        cancelable = flag;
    }

    public void setOkTextColor(int color) {
        mOKTextView.setTextColor(color);
    }

    public void setOkText(String text) {
        mOKTextView.setText(text);
    }

    /**
     * May be null; both click handlers check for it before calling.
     */
    public void setCallback(DialogCallback callBack) {
        this.callback = callBack;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
