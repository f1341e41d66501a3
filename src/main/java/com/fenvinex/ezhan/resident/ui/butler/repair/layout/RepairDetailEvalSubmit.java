/*
 * A rating form for a repair, with three choices worth 1, 3 and 5, a comment box and a submit
 * button. When the view is inflated from XML, onFinishInflate caches the views, tags the choices
 * with their values and attaches the listeners. Choosing a value disables that choice and
 * re-enables the previous one, so the single disabled view marks the selection. Submit reads that
 * value, the trimmed comment and the repair id from the record given to setRecord, then posts a
 * comment event through ResidentManager. The comment box also takes touch from its scrolling
 * parent while it can still scroll itself.
 */
package com.fenvinex.ezhan.resident.ui.butler.repair.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynonex.o2o.resident.event.resident.RepairCommentEvent;
import com.cynonex.o2o.resident.event.resident.bean.RepairBean;
import com.fenvinex.ezhan.resident.R;

import unnamed.ResidentManager;
import unnamed.ToastHelper;

public class RepairDetailEvalSubmit extends LinearLayout implements View.OnTouchListener {
    private TextView star1TextView;
    private TextView star2TextView;
    private TextView star3TextView;
    private EditText editText;
    private Button submitButton;

    private RepairBean repairBean;
    /**
     * The chosen view, or null before any choice; its tag holds the star value that submit sends.
     */
    private View selectedStar = null;
    private EvalSubmitListener evalSubmitListener = null;
    private OnClickListener starClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int star = (Integer) v.getTag();
            if (selectedStar != null) {
                selectedStar.setEnabled(true);
            }
            // Disabling the tapped view both marks it as chosen and blocks repeat taps on it. The
            // old choice is re-enabled first, so at most one choice is disabled at a time.
            v.setEnabled(false);
            selectedStar = v;
        }
    };
    private OnClickListener submitClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no value chosen, a toast asks for a rating and nothing is posted.
            if (selectedStar == null || selectedStar.getTag() == null) {
                ToastHelper.showToast(getContext(), R.string.repairDetailAct_commen_star);
                return;
            }

            int star = (Integer) selectedStar.getTag();
            // The comment is trimmed, and an empty comment is still posted.
            String text = editText.getText().toString().trim();
            String sn = repairBean.getRepairBase().getSn();
            String id = repairBean.getRepairBase().getRepairId();
            if (repairBean != null) {
                ResidentManager.getInstance().postEvent(RepairCommentEvent
                    .createCommentEvent(25L, id, star, text, null));
            }
        }
    };

    public RepairDetailEvalSubmit(Context context) {
        super(context);
        inflate(context, R.layout.life_repair_detail_eval_submit, this);
    }

    public RepairDetailEvalSubmit(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.life_repair_detail_eval_submit, this);
    }

    public RepairDetailEvalSubmit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.life_repair_detail_eval_submit, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        star1TextView = (TextView) findViewById(R.id.life_repair_detail_eval_submit_star1);
        star2TextView = (TextView) findViewById(R.id.life_repair_detail_eval_submit_star2);
        star3TextView = (TextView) findViewById(R.id.life_repair_detail_eval_submit_star3);
        editText = (EditText) findViewById(R.id.life_repair_detail_eval_submit_edi);
        submitButton = (Button) findViewById(R.id.life_repair_detail_eval_submit_btn);

        star1TextView.setOnClickListener(starClickListener);
        star2TextView.setOnClickListener(starClickListener);
        star3TextView.setOnClickListener(starClickListener);
        submitButton.setOnClickListener(submitClickListener);

        // These tags are the values sent on submit: the three choices carry 1, 3 and 5, not 1, 2
        // and 3.
        star1TextView.setTag(1);
        star2TextView.setTag(3);
        star3TextView.setTag(5);

        editText.setOnTouchListener(this);
    }

    public void setRecord(RepairBean record) {
        this.repairBean = record;
    }

    public void setEvalSubmitListener(EvalSubmitListener listener) {
        this.evalSubmitListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Solving the scrolling conflict between EditText and ScrollView
        if (v.getId() == R.id.life_repair_detail_eval_submit_edi) {
            if (canScroll(editText)) {
                // While the box can scroll, the parent is told not to intercept, so drags scroll
                // the text and not the outer view. On ACTION_UP the request is lifted so the
                // parent can intercept again.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        // Returning false leaves the event to the EditText's own handling, so focus, cursor
        // placement and text scrolling still happen.
        return false;
    }

    /**
     * Compares the text layout height with the visible height inside compound padding. Example:
     * layout 600 and view 300 with 20 + 20 padding give an extent of 260 and a difference of 340;
     * scrollY 0 is below 339, so this is true. Equal heights give false. Shorter text gives a
     * negative difference, which is also false at scrollY 0.
     */
    private boolean canScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight();
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop()
            - editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;
        if (scrollDifference == 0) {
            return false;
        }

        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    public interface EvalSubmitListener {
    }
}
