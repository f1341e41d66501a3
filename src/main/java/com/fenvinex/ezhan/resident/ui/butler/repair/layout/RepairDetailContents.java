/*
 * A compound view that shows the body of one repair request: type, description, address, contact
 * phone, up to four description photos, and the assigned worker's name and phone when present.
 * Every constructor inflates the layout into this view. When the view is itself inflated from XML,
 * onFinishInflate then caches the children and makes this view the click handler for the four
 * photos. setRecord fills the views from a record and keeps the record. onClick reads that
 * record's picture list, using the position stored on the tapped photo to open a preview at that
 * picture.
 */
package com.fenvinex.ezhan.resident.ui.butler.repair.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynonex.o2o.resident.event.resident.bean.RepairBase;
import com.cynonex.o2o.resident.event.resident.bean.RepairBean;
import com.cynonex.o2o.resident.event.resident.bean.RepairOrder;
import com.fenvinex.ezhan.resident.R;

import java.util.List;

import unnamed.ActivityStack;
import unnamed.ImageLoadUtils;
import unnamed.Navigator;

public class RepairDetailContents extends LinearLayout implements View.OnClickListener {
    private TextView typeTextView;
    private TextView descTextView;
    private ImageView descImage0;
    private ImageView descImage1;
    private ImageView descImage2;
    private ImageView descImage3;
    private TextView addrTextView;
    private TextView phoneTextView;
    private TextView workmanNameTextView;
    private TextView workmanPhoneTextView;
    /**
     * These containers around the worker name and phone rows, not the text views inside them, are
     * what get hidden when a value is missing.
     */
    private View workmanNameContent;
    private View workmanPhoneContent;

    /**
     * Record from the last setRecord; onClick takes the picture list from here and not from the
     * views.
     */
    private RepairBean repairBean;

    public RepairDetailContents(Context context) {
        super(context);
        inflate(context, R.layout.life_repair_detail_contents, this);
    }

    public RepairDetailContents(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.life_repair_detail_contents, this);
    }

    public RepairDetailContents(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.life_repair_detail_contents, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        typeTextView = (TextView) findViewById(R.id.life_repair_detail_contents_type);
        descTextView = (TextView) findViewById(R.id.life_repair_detail_contents_desc);
        descImage0 = (ImageView) findViewById(R.id.life_repair_detail_contents_desc_img0);
        descImage1 = (ImageView) findViewById(R.id.life_repair_detail_contents_desc_img1);
        descImage2 = (ImageView) findViewById(R.id.life_repair_detail_contents_desc_img2);
        descImage3 = (ImageView) findViewById(R.id.life_repair_detail_contents_desc_img3);
        addrTextView = (TextView) findViewById(R.id.life_repair_detail_contents_addr);
        phoneTextView = (TextView) findViewById(R.id.life_repair_detail_contents_phone);
        workmanNameTextView = (TextView) findViewById(R.id.life_repair_detail_contents_workman_name);
        workmanPhoneTextView = (TextView) findViewById(R.id.life_repair_detail_contents_workman_phone);
        workmanNameContent = findViewById(R.id.life_repair_detail_contents_workman_name_content);
        workmanPhoneContent = findViewById(R.id.life_repair_detail_contents_workman_phone_content);

        // -1 becomes each photo's plain tag; onClick reads only the position stored under
        // tag_first.
        setImageClickListener(-1, this);
    }

    /**
     * Gives photos 0 to 3 their fixed position under tag_first and groupIndex as the plain tag,
     * then installs the listener. A caller passing its own listener replaces this view's preview
     * handling for all four photos.
     */
    public void setImageClickListener(int groupIndex, OnClickListener listener) {
        descImage0.setTag(groupIndex);
        descImage0.setTag(R.id.tag_first, 0);
        descImage0.setOnClickListener(listener);

        descImage1.setTag(groupIndex);
        descImage1.setTag(R.id.tag_first, 1);
        descImage1.setOnClickListener(listener);

        descImage2.setTag(groupIndex);
        descImage2.setTag(R.id.tag_first, 2);
        descImage2.setOnClickListener(listener);

        descImage3.setTag(groupIndex);
        descImage3.setTag(R.id.tag_first, 3);
        descImage3.setOnClickListener(listener);
    }

    public void setRecord(RepairBean record) {
        this.repairBean = record;

        final RepairBase repairBase = record.getRepairBase();
        final RepairOrder repairOrder = record.getRepairOrders();
        typeTextView.setText(repairBase.getRepairType().getName());
        descTextView.setText(repairBase.getRepairDetail());
        addrTextView.setText(repairBase.getRepairAddr());
        phoneTextView.setText(repairBase.getPhone());

        List<String> repairPics = repairBase.getRepairPics();
        // A missing list, a list too short for the slot, or an empty URL all give "" and hide the
        // slot with GONE. Example: with two pictures, slots 0 and 1 load and slots 2 and 3 are
        // hidden. The slot index equals the list index, which onClick relies on.
        String image0 = repairPics != null && repairPics.size() > 0 ? repairPics.get(0) : "";
        if(TextUtils.isEmpty(image0)) {
            descImage0.setVisibility(GONE);
        } else {
            ImageLoadUtils.displayImage(descImage0, image0, 13);
        }

        String image1 = repairPics != null && repairPics.size() > 1 ? repairPics.get(1) : "";
        if(TextUtils.isEmpty(image1)) {
            descImage1.setVisibility(GONE);
        } else {
            ImageLoadUtils.displayImage(descImage1, image1, 13);
        }

        String image2 = repairPics != null && repairPics.size() > 2 ? repairPics.get(2) : "";
        if(TextUtils.isEmpty(image2)) {
            descImage2.setVisibility(GONE);
        } else {
            ImageLoadUtils.displayImage(descImage2, image2, 13);
        }

        String image3 = repairPics != null && repairPics.size() > 3 ? repairPics.get(3) : "";
        if(TextUtils.isEmpty(image3)) {
            descImage3.setVisibility(GONE);
        } else {
            ImageLoadUtils.displayImage(descImage3, image3, 13);
        }

        // A missing order, or a null or empty name, hides the whole name row. Otherwise the row is
        // set VISIBLE again, because an earlier record may have hidden it.
        String workmanName = repairOrder == null ? "" : repairOrder.getName();
        if(workmanName == null || workmanName.isEmpty()) {
            workmanNameContent.setVisibility(GONE);
        } else {
            workmanNameContent.setVisibility(VISIBLE);
            workmanNameTextView.setText(workmanName);
        }

        // The phone row follows the same rule as the name row, independently, so a worker can show
        // with a name and no phone.
        String workmanPhone = repairOrder == null ? "" : repairOrder.getPhone();
        if(workmanPhone == null || workmanPhone.isEmpty()) {
            workmanPhoneContent.setVisibility(GONE);
        } else {
            workmanPhoneContent.setVisibility(VISIBLE);
            workmanPhoneTextView.setText(workmanPhone);
        }
    }

    @Override
    public void onClick(View v) {
        Object tag0 = v.getTag(R.id.tag_first);
        // Views without an Integer under tag_first are ignored, which covers a null tag as well.
        if(tag0 == null || !(tag0 instanceof Integer)) {
            return;
        }

        int imageIndex = (int) tag0;
        List<String> pics = repairBean.getRepairBase().getRepairPics();
        // The preview opens on the activity at the top of ActivityStack, with the full picture
        // list. Because slot positions match list indices 0 to 3, the tapped position selects the
        // same picture in the list.
        Navigator.openImagePreview(ActivityStack.getInstance().peek(), pics, imageIndex);
    }
}
