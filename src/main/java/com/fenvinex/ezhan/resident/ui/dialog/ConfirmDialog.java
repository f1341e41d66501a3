/*
 * Shows a message over cancel and OK buttons in a layout built in code, then binds the text views
 * by the ids given to them. Texts and the OK colour set before onCreate wait in fields and are
 * applied there; set later, they go straight to the views, so either order works. Cancel dismisses
 * and calls onCancel; OK only calls onConfirm with the tag and null data, so its callback must
 * dismiss the dialog.
 */
package com.fenvinex.ezhan.resident.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvinex.ezhan.resident.R;

import unnamed.DialogCallback;

/**
 * Confirmation dialog: a message with a cancel button on the left and an OK button on the right.
 * Cancel closes the dialog, OK leaves closing to the callback; both hand back the tag given at
 * creation. Button texts and colour may be set before or after show().
 */
public class ConfirmDialog extends Dialog {

    /**
     * Null until ButterKnife.bind in onCreate, which is why the setters check them.
     */
    @BindView(R.id.titleTextView)
    TextView mTitleTextView;
    @BindView(R.id.leftTextView)
    TextView mCancelTextView;
    @BindView(R.id.rightTextView)
    TextView mOKTextView;

    private final String message;
    /**
     * Handed back unchanged to both callbacks; it may be null, as SettingActivity passes.
     */
    private final Object tag;
    /**
     * With no callback, cancel still dismisses but OK does nothing.
     */
    private DialogCallback callback;

    /**
     * Null means the default general_ok or general_cancel text is used.
     */
    private String okText;
    private String cancelText;
    /**
     * Boxed so null can mean keep the colour createButton gave.
     */
    private Integer okTextColor;

    public ConfirmDialog(Context context, String msg, Object tagObj) {
        super(context, R.style.ConfirmDialog);
        this.message = msg;
        this.tag = tagObj;
    }

    public static ConfirmDialog newInstance(Context context, String msg, Object tag) {
        return new ConfirmDialog(context, msg, tag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before bind, which looks up the three ids in it; binding
        // first would fail to find them.
        setContentView(createContentView());
        ButterKnife.bind(this);
        mTitleTextView.setText(message);
        mCancelTextView.setText(cancelText != null ? cancelText : getContext().getString(R.string.general_cancel));
        mOKTextView.setText(okText != null ? okText : getContext().getString(R.string.general_ok));
        if (okTextColor != null) {
            mOKTextView.setTextColor(okTextColor);
        }
    }

    /**
     * The message above a row of the two buttons, split by thin lines.
     */
    private View createContentView() {
        Context context = getContext();
        // Sizes are in dp times density; at density 3, padding is 60 px and the minimum width 840
        // px.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);
        // At density 1, 0.5 dp truncates to 0, so the line is kept at least 1 px; at density 3 it
        // is 1.5, truncated to 1 px.
        int line = Math.max(1, (int) (0.5f * density));
        int lineColor = Color.rgb(0xDD, 0xDD, 0xDD);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setMinimumWidth((int) (280 * density));

        TextView messageView = new TextView(context);
        // These ids match the @BindView and @OnClick ids, so bind finds the views.
        messageView.setId(R.id.titleTextView);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        messageView.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        messageView.setPadding(padding, padding, padding, padding);
        root.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View divider = new View(context);
        divider.setBackgroundColor(lineColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, line));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        int buttonHeight = (int) (48 * density);
        // Width 0 with weight 1 lets the two buttons share the row equally around the separator.
        buttons.addView(createButton(R.id.leftTextView, Color.rgb(0x99, 0x99, 0x99)),
                new LinearLayout.LayoutParams(0, buttonHeight, 1));
        View separator = new View(context);
        separator.setBackgroundColor(lineColor);
        buttons.addView(separator, new LinearLayout.LayoutParams(line, buttonHeight));
        buttons.addView(createButton(R.id.rightTextView, Color.rgb(0x33, 0x33, 0x33)),
                new LinearLayout.LayoutParams(0, buttonHeight, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private TextView createButton(int id, int color) {
        TextView button = new TextView(getContext());
        button.setId(id);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(color);
        return button;
    }

    /**
     * Overrides Dialog.cancel, so the back key, which calls cancel, also dismisses and reports
     * onCancel.
     */
    @Override
    @OnClick(R.id.leftTextView)
    public void cancel() {
        dismiss();
        if (callback != null) {
            callback.onCancel(tag);
        }
    }

    @OnClick(R.id.rightTextView)
    public void ok() {
        // Unlike cancel, OK leaves the dialog open; SettingActivity's callback dismisses it
        // itself.
        if (callback != null) {
            callback.onConfirm(tag, null);
        }
    }

    public ConfirmDialog setCallback(DialogCallback callBack) {
        // Returns this for chaining; the newest callback replaces any earlier one.
        this.callback = callBack;
        return this;
    }

    public ConfirmDialog setDialogCallback(DialogCallback callBack) {
        return setCallback(callBack);
    }

    /**
     * Sets the OK (right) and cancel (left) texts.
     */
    public ConfirmDialog setButtonText(String ok, String cancel) {
        setOkText(ok);
        setCancelText(cancel);
        return this;
    }

    /**
     * Same as setButtonText.
     */
    public ConfirmDialog setButtons(String ok, String cancel) {
        return setButtonText(ok, cancel);
    }

    public void setOkText(String text) {
        // Stored for onCreate and, once the views exist, also applied at once.
        okText = text;
        if (mOKTextView != null) {
            mOKTextView.setText(text);
        }
    }

    public void setCancelText(String text) {
        cancelText = text;
        if (mCancelTextView != null) {
            mCancelTextView.setText(text);
        }
    }

    public void setOkTextColor(int color) {
        // For example, set before show() it is applied in onCreate; set after, it is applied
        // immediately.
        okTextColor = color;
        if (mOKTextView != null) {
            mOKTextView.setTextColor(color);
        }
    }

    /**
     * The left button is the cancel button.
     */
    public void setLeftButtonText(String text) {
        setCancelText(text);
    }

    /**
     * The right button is the OK button.
     */
    public void setRightButtonText(String text) {
        setOkText(text);
    }

    public void setRightButtonColor(int color) {
        setOkTextColor(color);
    }

    /**
     * Same as setRightButtonColor.
     */
    public void setRightButtonTextColor(int color) {
        setOkTextColor(color);
    }

    /**
     * Colours the OK button's text, the same as setOkTextColor.
     */
    public void setTextColor(int color) {
        setOkTextColor(color);
    }
}
