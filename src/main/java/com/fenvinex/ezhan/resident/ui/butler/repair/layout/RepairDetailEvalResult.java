/*
 * Shows a resident's rating of a finished repair: a label and background chosen from the star
 * value, with the comment text below. setRecord takes both from the record's comment and passes
 * them to showResult, which can also be called directly.
 */
package com.fenvinex.ezhan.resident.ui.butler.repair.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynonex.o2o.resident.event.resident.bean.RepairBean;
import com.fenvinex.ezhan.resident.R;

public class RepairDetailEvalResult extends LinearLayout {
    private TextView starTextView;
    private TextView textTextView;

    public RepairDetailEvalResult(Context context) {
        super(context);
        inflate(context, R.layout.life_repair_detail_eval_result, this);
    }

    public RepairDetailEvalResult(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.life_repair_detail_eval_result, this);
    }

    public RepairDetailEvalResult(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.life_repair_detail_eval_result, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // These lookups run in onFinishInflate, which Android calls when this view is itself
        // inflated from a layout file.
        starTextView = (TextView) findViewById(R.id.life_repair_detail_eval_result_star);
        textTextView = (TextView) findViewById(R.id.life_repair_detail_eval_result_text);
    }

    public void setRecord(RepairBean record) {
        showResult(record.getRepairComment().getCommentStars(), record.getRepairComment().getCommentInfo());
    }

    public void showResult(int star, String text) {
        // Only 1, 3 and values above 3 are mapped, matching the 1, 3 and 5 that
        // RepairDetailEvalSubmit gives its three choices. For any other value, such as 0 or 2, the
        // label, background and text colour keep whatever they had before.
        if(star == 1) {
            starTextView.setText(R.string.life_repair_state1);
            starTextView.setBackgroundResource(R.drawable.bg_life_repair_state_item1);
            textTextView.setTextColor(getResources().getColor(R.color.life_repair_detail_state));
        } else if(star == 3) {
            starTextView.setText(R.string.life_repair_state2);
            starTextView.setBackgroundResource(R.drawable.bg_life_repair_state_item2);
            textTextView.setTextColor(getResources().getColor(R.color.life_repair_detail_state));
        } else if(star>3){
            starTextView.setText(R.string.life_repair_state3);
            starTextView.setBackgroundResource(R.drawable.bg_life_repair_state_item3);
            textTextView.setTextColor(getResources().getColor(R.color.life_repair_detail_state));
        }

        // The comment text is set for every star value, including those that matched no branch
        // above.
        textTextView.setText(text);
    }
}
