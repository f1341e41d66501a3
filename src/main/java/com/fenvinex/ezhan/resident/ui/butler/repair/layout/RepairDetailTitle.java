/*
 * Fills a repair detail header from a RepairBean. Each constructor inflates the header layout into
 * this LinearLayout, onFinishInflate caches the child views, and setRepair then writes the order
 * number, submit time, state circle, state texts, done icon and update time. The repair state code
 * drives most of it: it picks circle colors and state texts through ColorResolver and
 * RepairStateHelper, shows the done icon only for state 2, and decides whether the update time is
 * visible. setRepair uses the cached views, so it must run after inflation has finished.
 */
package com.fenvinex.ezhan.resident.ui.butler.repair.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynonex.o2o.resident.event.resident.bean.RepairBase;
import com.cynonex.o2o.resident.event.resident.bean.RepairBean;
import com.cynonex.o2o.resident.event.resident.bean.RepairOrder;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.widget.CircleImageView;

import unnamed.ColorResolver;
import unnamed.RepairStateHelper;
import unnamed.TimeUtils;

public class RepairDetailTitle extends LinearLayout {

    /**
     * Kept so setRepair can read the string resources used as label prefixes.
     */
    private Context context;

    private CircleImageView stateImage;              //保修详情头部-状态圈
    private TextView stateText;                      //保修详情头部-状态圈内文字
    private TextView number;                         //保修详情头部-保修单号
    private TextView submitTime;                     //保修详情头部-提交时间
    private TextView updateTime;                     //保修详情头部-更新时间
    private TextView stateDetail;                    //保修详情头部-阶段描述
    private ImageView doneIcon;                      //保修详情头部-完成图标

    public RepairDetailTitle(Context context) {
        super(context);
        this.context = context;
        inflate(context, R.layout.life_repair_detail_title, this);
    }

    public RepairDetailTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context, R.layout.life_repair_detail_title, this);
    }

    public RepairDetailTitle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflate(context, R.layout.life_repair_detail_title, this);
    }

    @Override
    protected void onFinishInflate() {
        // Looks up the child views once after inflation; until this runs every view field is null,
        // so setRepair cannot be used yet.
        super.onFinishInflate();

        stateImage = (CircleImageView) findViewById(R.id.life_repair_detail_title_state_img);
        stateText = (TextView) findViewById(R.id.life_repair_detail_title_state_text);
        number = (TextView) findViewById(R.id.life_repair_detail_title_number);
        submitTime = (TextView) findViewById(R.id.life_repair_detail_title_submit_time);
        updateTime = (TextView) findViewById(R.id.life_repair_detail_title_update_time);
        stateDetail = (TextView) findViewById(R.id.life_repair_detail_title_state_detail);
        doneIcon = (ImageView) findViewById(R.id.life_repair_detail_title_done_ic);

    }

    public void setRepair(RepairBean repair) {
        // repairBase is read without a check, so the bean must carry one; repairOrders may be
        // null. Each label is built as a resource prefix plus a value, e.g. the number prefix
        // followed by getSn().
        RepairBase repairBase = repair.getRepairBase();
        RepairOrder repairOrders = repair.getRepairOrders();
        number.setText(context.getString(R.string.life_repair_detail_number) + repairBase.getSn());
        submitTime.setText(context.getString(R.string.life_repair_detail_submit_time) + TimeUtils.formatDateTime(TimeUtils.parseTime(repairBase.getCreateTime())));
        int repairState = repairBase.getRepairState();
        // The done icon shows only for state 2; every other code, including unknown ones, hides
        // it.
        doneIcon.setVisibility(repairState == 2 ? VISIBLE : GONE);

        //设置圆圈
        stateImage.setImageResource(ColorResolver.getRepairCircleHighlightColor(repairState));
        // The circle fill uses the state's highlight color resource and the border uses the
        // state's normal color resource.
        stateImage.setBorderColor(getResources().getColor(ColorResolver.getRepairCircleNormalColor(repairState)));
        stateImage.setVisibility(VISIBLE);
        //设置状态文字描述
        stateText.setText(RepairStateHelper.getRepairStateText(repairState));
        stateDetail.setText(RepairStateHelper.getRepairDetailStateText(repairState));
        stateDetail.setTextColor(getResources().getColor(ColorResolver.getRepairCircleHighlightColor(repairState)));
        // The update-time text is written only when an order exists, yet its value comes from
        // repairBase.getUpdateTime(), not from the order.
        if(repairOrders != null) {
            updateTime.setText(context.getString(R.string.life_repair_detail_accept_time) + TimeUtils.formatDateTime(TimeUtils.parseTime(repairBase.getUpdateTime())));
        }
        // State 0 hides the update time and states 1 and 2 show it; any other code leaves its
        // visibility as a previous call set it. State 2 also replaces the detail text set above
        // with the done prefix plus the order's finish time, so it reads repairOrders.
        switch (repairState) {
            case 0:
                updateTime.setVisibility(GONE);
                break;
            case 1:
                updateTime.setVisibility(VISIBLE);
                break;
            case 2:
                updateTime.setVisibility(VISIBLE);
                stateDetail.setText(context.getString(R.string.life_repair_detail_state_done)
                        + TimeUtils.formatDateTime(TimeUtils.parseTime(repairOrders.getFinishTime())));
                break;
            default:
                break;
        }
    }

}
