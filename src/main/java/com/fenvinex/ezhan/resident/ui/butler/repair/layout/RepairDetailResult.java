/*
 * Shows how a repair was handled: the order's acceptance note and up to four result photos, where
 * tapping a photo opens a preview of the full list at that position. When the view is inflated
 * from XML, onFinishInflate caches the views and tags each photo with its position. setRecord
 * fills them from the record's order and keeps the record for onClick. With no note the whole view
 * becomes INVISIBLE, although the photo slots are still filled.
 */
package com.fenvinex.ezhan.resident.ui.butler.repair.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynonex.o2o.resident.event.resident.bean.RepairBean;
import com.cynonex.o2o.resident.event.resident.bean.RepairOrder;
import com.fenvinex.ezhan.resident.R;

import java.util.List;

import unnamed.ActivityStack;
import unnamed.ImageLoadUtils;
import unnamed.Navigator;

public class RepairDetailResult extends LinearLayout implements View.OnClickListener {
    private TextView resultTextView;
    private ImageView picImage0;
    private ImageView picImage1;
    private ImageView picImage2;
    private ImageView picImage3;

    private RepairBean repairBean;

    public RepairDetailResult(Context context) {
        super(context);
        inflate(context, R.layout.life_repair_detail_result, this);
    }

    public RepairDetailResult(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.life_repair_detail_result, this);
    }

    public RepairDetailResult(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.life_repair_detail_result, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        resultTextView = (TextView) findViewById(R.id.life_repair_detail_result_text);
        // The photos use the same ids as the description photos in RepairDetailContents.
        // findViewById searches only this view's own subtree, so they resolve to this layout's
        // images.
        picImage0 = (ImageView) findViewById(R.id.life_repair_detail_contents_desc_img0);
        picImage1 = (ImageView) findViewById(R.id.life_repair_detail_contents_desc_img1);
        picImage2 = (ImageView) findViewById(R.id.life_repair_detail_contents_desc_img2);
        picImage3 = (ImageView) findViewById(R.id.life_repair_detail_contents_desc_img3);

        // -1 becomes each photo's plain tag; onClick reads only the position stored under
        // tag_first.
        setImageClickListener(-1, this);
    }

    /**
     * Gives photos 0 to 3 their fixed position under tag_first and groupIndex as the plain tag,
     * then installs the listener. A caller's own listener replaces this view's preview handling.
     */
    public void setImageClickListener(int groupIndex, OnClickListener listener) {
        picImage0.setTag(groupIndex);
        picImage0.setTag(R.id.tag_first, 0);
        picImage0.setOnClickListener(listener);

        picImage1.setTag(groupIndex);
        picImage1.setTag(R.id.tag_first, 1);
        picImage1.setOnClickListener(listener);

        picImage2.setTag(groupIndex);
        picImage2.setTag(R.id.tag_first, 2);
        picImage2.setOnClickListener(listener);

        picImage3.setTag(groupIndex);
        picImage3.setTag(R.id.tag_first, 3);
        picImage3.setOnClickListener(listener);
    }

    public void setRecord(RepairBean record) {
        this.repairBean = record;

        RepairOrder repairOrder = record.getRepairOrders();
        // A missing order is treated the same as an empty note.
        String result = repairOrder == null ? "" : repairOrder.getAcceptInfo();
        if (result == null || result.isEmpty()) {
            resultTextView.setText(R.string.life_repair_detail_result_none);
            resultTextView.setTextColor(getResources().getColor(R.color.life_repair_detail_content_text));
            // INVISIBLE hides the view but keeps its space in the parent. The placeholder text and
            // colour are still set, so they are ready if the view is shown again.
            setVisibility(INVISIBLE);
        } else {
            // With a note present the view is set VISIBLE again, because an earlier record may
            // have made it INVISIBLE.
            resultTextView.setText(result);
            resultTextView.setTextColor(getResources().getColor(R.color.life_repair_detail_circle_none_h));
            setVisibility(VISIBLE);
        }
        //展示报修结果的图片

        List<String> acceptPics = repairOrder == null ? null : repairOrder.getAcceptPics();
        // A loaded slot is set VISIBLE again, so reusing this view for another record brings back
        // slots that a shorter list hid. Example: three pictures show slots 0 to 2 and hide slot 3
        // with GONE.
        String pic0 = acceptPics != null && acceptPics.size() > 0 ? acceptPics.get(0) : "";
        if (TextUtils.isEmpty(pic0)) {
            picImage0.setVisibility(GONE);
        } else {
            picImage0.setVisibility(VISIBLE);
            ImageLoadUtils.displayImage(picImage0, pic0, 13);
        }

        String pic1 = acceptPics != null && acceptPics.size() > 1 ? acceptPics.get(1) : "";
        if (TextUtils.isEmpty(pic1)) {
            picImage1.setVisibility(GONE);
        } else {
            picImage1.setVisibility(VISIBLE);
            ImageLoadUtils.displayImage(picImage1, pic1, 13);
        }

        String pic2 = acceptPics != null && acceptPics.size() > 2 ? acceptPics.get(2) : "";
        if (TextUtils.isEmpty(pic2)) {
            picImage2.setVisibility(GONE);
        } else {
            picImage2.setVisibility(VISIBLE);
            ImageLoadUtils.displayImage(picImage2, pic2, 13);
        }

        String pic3 = acceptPics != null && acceptPics.size() > 3 ? acceptPics.get(3) : "";
        if (TextUtils.isEmpty(pic3)) {
            picImage3.setVisibility(GONE);
        } else {
            picImage3.setVisibility(VISIBLE);
            ImageLoadUtils.displayImage(picImage3, pic3, 13);
        }

    }

    @Override
    public void onClick(View v) {
        Object tag0 = v.getTag(R.id.tag_first);
        // Views without an Integer under tag_first are ignored, which covers a null tag as well.
        if (tag0 == null || !(tag0 instanceof Integer)) {
            return;
        }

        int imageIndex = (int) tag0;
        // The list is read again from the stored record's order. A shown slot means that order had
        // a picture at the slot's index, so the tapped position selects the matching picture.
        List<String> pics = repairBean.getRepairOrders().getAcceptPics();
        Navigator.openImagePreview(ActivityStack.getInstance().peek(), pics, imageIndex);
    }
}
