/*
 * A modal progress dialog with a title and a NumberProgressBar, and no buttons. It starts out
 * non-cancelable, so closing is left to whoever holds it. Views are inflated and bound in
 * onCreate, and the title is set there. After that, the caller pushes progress through
 * setProgressValue.
 */
package com.fenvinex.ezhan.resident.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.fenvinex.ezhan.resident.R;

public class DownProgressDialog extends Dialog {

    @BindView(R.id.titleTextView)
    TextView mTitleTextView;

    @BindView(R.id.progress)
    NumberProgressBar mProgressBar;

    @BindView(R.id.msg)
    TextView mMsgTextView;

    private String title;
    private Object tag;

    /**
     * Defaults to false and is reapplied in initViews.
     */
    private boolean cancelable = false;

    public DownProgressDialog(Context context, String tit, Object tagObj) {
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
        View root = getLayoutInflater().inflate(R.layout.dialog_down_progress, null);
        setContentView(root);
        ButterKnife.bind(this);
        mTitleTextView.setText(title);
        // Uses the stored flag, so a setCancelable call made before creation survives; otherwise
        // the dialog stays non-cancelable.
        setCancelable(cancelable);
    }

    /**
     * Hands the value straight to the bar; the bar's own maximum decides how full it looks. The
     * dialog must already be created, since the bar is bound in onCreate.
     */
    public void setProgressValue(int value) {
        mProgressBar.setProgress(value);
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        cancelable = flag;
    }

    /**
     * Replaces the tag given to the constructor.
     */
    public void setDialogTag(Object tag) {
        this.tag = tag;
    }
}
