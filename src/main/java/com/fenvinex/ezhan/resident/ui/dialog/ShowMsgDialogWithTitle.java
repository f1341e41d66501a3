/*
 * Shows a title, a scrollable message body and an OK text. An OK tap goes to a DialogCallback with
 * the constructor's tag and a null second argument. Views are bound in onCreate, so the OK text
 * setters work only after the dialog has been created or shown. OK does not dismiss the dialog by
 * itself.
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

public class ShowMsgDialogWithTitle extends Dialog {

    @BindView(R.id.titleTextView)
    TextView mTitleTextView;
    @BindView(R.id.rightTextView)
    TextView mOKTextView;
    @BindView(R.id.contentTextView)
    TextView mContentTextView;

    private String title;
    private String msg;
    // 用来区别哪一个dialog在被确定。
    private Object tag;

    private DialogCallback callback;
    private boolean cancelable = true;

    public ShowMsgDialogWithTitle(Context context, String title,String msg,
                         Object tag) {
        super(context, R.style.ConfirmDialog );
        this.msg = msg;
        this.tag = tag;
        this.title = title;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView(){
        View root = this.getLayoutInflater().inflate(R.layout.dialog_show_msg_with_title, null);
        setContentView(root);
        ButterKnife.bind(this);

        mTitleTextView.setText(title);
        mContentTextView.setText( msg);
        mOKTextView.setText(R.string.general_ok);
        // The scrolling movement method lets a message taller than the content view scroll inside
        // it.
        mContentTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @OnClick( R.id.rightTextView )
    public void ok() {

        if( callback != null ){
            callback.onConfirm(tag, null);
        }
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        this.cancelable = flag;
    }

    public void setCallback( DialogCallback callBack ){
        this.callback = callBack;
    }

    /**
     * Precondition: onCreate has run. Before that, mOKTextView is null and this call throws.
     */
    public void setOKTextColor( int textColor ){
        this.mOKTextView.setTextColor( textColor );
    }

    /**
     * Has the same precondition as setOKTextColor. It replaces the default label that initView
     * sets.
     */
    public void setOKText( String str ){
        this.mOKTextView.setText( str );
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
