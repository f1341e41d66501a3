package com.fenvinex.ezhan.resident.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvinex.ezhan.resident.R;

/**
 * List footer that tells the user there is nothing more to load. Lists show it once their last page
 * has arrived; it starts hidden.
 */
public class FooterView extends LinearLayout {
    private final TextView textView;

    public FooterView(Context context) {
        this(context, null);
    }

    public FooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(Color.GRAY);
        addView(textView);
        reset();
    }

    /**
     * Back to the starting state: hidden, with the "no more" text.
     */
    public void reset() {
        textView.setText(R.string.general_footer_no_more);
        setVisibility(GONE);
    }
}
