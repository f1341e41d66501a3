/*
 * Shows repair requests as list rows: type, state text coloured by state, creation date and time,
 * and an urge control. The base adapter's onCreateItemHolder and onBindItemHolder pass to
 * createViewHolder and bindItem, casting the holder and item to this adapter's types. bindItem
 * stores the RepairBean as the urge view's tag. When that view is clicked, the holder reads the
 * tag back and posts an urge event with the request id through ResidentManager, so the tag is the
 * only link between a row's click and its data.
 */
package com.fenvinex.ezhan.resident.ui.butler.repair.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.RepairUrgeEvent;
import com.cynonex.o2o.resident.event.resident.bean.RepairBase;
import com.cynonex.o2o.resident.event.resident.bean.RepairBean;
import com.fenvinex.ezhan.resident.R;

import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.ColorResolver;
import unnamed.RepairStateHelper;
import unnamed.ResidentManager;
import unnamed.TimeUtils;

public class RepairUntreatedAdapter extends BaseRecyclerAdapter {
    private Context context;

    public RepairUntreatedAdapter(Context context, List<RepairBean> data) {
        this.context = context;
        setData(data);
    }

    public ViewHolder createViewHolder(ViewGroup parent) {
        // Inflating with a null root means the row root's own layout_* attributes from the XML are
        // not applied when it is created.
        View view = LayoutInflater.from(context)
            .inflate(R.layout.repair_listitem_submit, null);
        return new ViewHolder(view);
    }

    public void bindItem(ViewHolder viewHolder, RepairBean repair) {
        final RepairBase repairBase = repair.getRepairBase();
        viewHolder.typeTextView.setText(repairBase.getRepairType().getName());
        viewHolder.stateTextView.setText(RepairStateHelper.getRepairStateText(repairBase.getRepairState()));
        viewHolder.dateTextView.setText(TimeUtils.formatDate(TimeUtils.toDate(repairBase.getCreateTime())));
        viewHolder.timeTextView.setText(TimeUtils.formatTime(TimeUtils.toDate(repairBase.getCreateTime())));
        viewHolder.stateTextView.setTextColor(context.getResources().getColor(ColorResolver.getRepairCircleHighlightColor(repairBase.getRepairState())));
        // The tag is replaced on every bind, so a recycled row's urge click always refers to the
        // item it currently shows.
        viewHolder.urgeTextView.setTag(repair);
        // State 0 hides the urge control with INVISIBLE, which keeps its space in the row; every
        // other state shows it.
        if(repairBase.getRepairState() == 0){
            viewHolder.urgeTextView.setVisibility(View.INVISIBLE);
        }else{
            viewHolder.urgeTextView.setVisibility(View.VISIBLE);
        }

        // The enabled flag is reset on every bind whatever the state, so a value left on a
        // recycled row does not carry over.
        viewHolder.urgeTextView.setEnabled(true);
    }

    @Override
    public BaseViewHolder2 onCreateItemHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @Override
    public void onBindItemHolder(BaseViewHolder2 holder, Object data) {
        bindItem((ViewHolder)holder, (RepairBean)data);
    }

    public static class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder2 {
        @BindView(R.id.dateTextView)
        TextView dateTextView;
        @BindView(R.id.timeTextView)
        TextView timeTextView;
        @BindView(R.id.typeTextView)
        TextView typeTextView;
        @BindView(R.id.stateTextView)
        TextView stateTextView;
        @BindView(R.id.urgeTextView)
        TextView urgeTextView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.urgeTextView)
        public void urge() {
            // A row whose tag is not a RepairBean, including a row never bound, posts nothing.
            if (urgeTextView.getTag() != null && urgeTextView.getTag() instanceof RepairBean) {
                String repairId = ((RepairBean)urgeTextView
                    .getTag()).getRepairBase().getRepairId();
                ResidentManager.getInstance().postEvent(RepairUrgeEvent.create(20L, repairId));
            }
        }
    }
}
