/*
 * Shows one message with an OK text and reports the tap to a DialogCallback, together with the tag
 * given at construction. The views exist only after onCreate binds them, which happens when the
 * dialog is first created. ok() leaves the dialog open, so the callback decides whether to dismiss
 * it.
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

/**
 * 带有一个OK按钮的消息对话框。
 */
public class ShowMsgDialog extends Dialog {

    @BindView( R.id.titleTextView )
    TextView mTitleTextView;
    @BindView( R.id.rightTextView )
    TextView mOKTextView;

    private String msg;
    // 用来区别哪一个dialog在被确定。
    private Object tag;
    /**
     * Optional; with no callback set, an OK tap does nothing.
     */
    private DialogCallback callback;
    private boolean cancelable = true;

    public ShowMsgDialog(Context context, String msg,
                         Object tag) {
        super(context, R.style.ConfirmDialog );
        this.msg = msg;
        this.tag = tag;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public void initView(){
        View root = this.getLayoutInflater().inflate(R.layout.dialog_show_msg, null);
        setContentView(root);
        // Must follow setContentView, so that the title and OK views can be found in the inflated
        // content.
        ButterKnife.bind(this);

        mTitleTextView.setText(msg);
        mOKTextView.setText(R.string.general_ok);
    }

    @OnClick( R.id.rightTextView )
    public void ok() {

        if( callback != null ){
            // This dialog always passes null as the second argument.
            callback.onConfirm(tag, null);
        }
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        // The flag is kept in a field as well. The dialog's own cancel behaviour comes from the
        // super call.
        this.cancelable = flag;
    }

    public void setCallback( DialogCallback callBack ){
        this.callback = callBack;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
