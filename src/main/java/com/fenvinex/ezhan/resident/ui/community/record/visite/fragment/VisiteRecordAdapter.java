/*
 * Feeds a list view with visit records, where each bean is either a date header or a call row
 * depending on its group flag. getView inflates a row for that type or reuses one, and keeps its
 * holder in the view tag. Header rows show the record's date. Call rows show its time, status,
 * device type, duration and thumbnail. setRecords only swaps the backing list.
 */
package com.fenvinex.ezhan.resident.ui.community.record.visite.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynonex.o2o.resident.event.resident.bean.VisitRecordBean;
import com.fenvinex.ezhan.resident.R;

import java.util.List;

import unnamed.ImageLoadUtils;
import unnamed.StringLists;
import unnamed.TextViewHelper;
import unnamed.TimeUtils;

/**
 * 设备访问记录界面Adapter
 */

public class VisiteRecordAdapter extends BaseAdapter {
    private Context context;
    /**
     * May be null, in which case getCount reports no rows.
     */
    private List<VisitRecordBean> records;

    public VisiteRecordAdapter(Context context, List<VisitRecordBean> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever the list is replaced or reordered.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Headers are type 0 and call rows type 1. Both values must stay below getViewTypeCount,
        // which is 2, for row recycling to work.
        return records.get(position).isGroup() ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        VisitRecordBean alarmItem = records.get(position);

        ViewHolder holder = null;
        GroupViewHolder gholder = null;
        // A recycled convertView comes from a row of the same view type, so its tag holds the
        // matching kind of holder.
        if (convertView == null) {
            switch (type) {
                case 0:
                    convertView = LayoutInflater.from(context).inflate(R.layout.general_group_title_without_timeline, null);
                    gholder = new GroupViewHolder(convertView);
                    convertView.setTag(gholder);
                    break;
                case 1:
                    convertView = LayoutInflater.from(context).inflate(R.layout.call_listitem, null);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                    break;
                default:
                    break;
            }
        } else {
            switch (type) {
                case 0:
                    gholder = (GroupViewHolder) convertView.getTag();
                    break;
                case 1:
                    holder = (ViewHolder) convertView.getTag();
                    break;
                default:
                    break;
            }
        }

        // Both binders are called, but only one holder is non-null for any type, so the other
        // binder returns at once.
        bindItemView(position, holder, alarmItem);
        bindGroupView(position, gholder, alarmItem);
        return convertView;
    }

    private void bindItemView(int position, ViewHolder holder, VisitRecordBean item) {
        if (holder == null) return;

        holder.bindTime(position, item);
        holder.setRead(item.isRead());
        holder.stateTextView.setTextColor(Color.parseColor("#999999"));

        // A status id of 1 or 2 counts as received, a null status as unknown, and any other id as
        // missed. The unknown case reuses the received color.
        if (item.getStatus() == null) {
            holder.stateTextView.setText(R.string.security_call_record_status_unknown);
            holder.stateTextView.setTextColor(context.getResources().getColor(R.color.security_call_count_curve_color_received));
        } else if (item.getStatus().getId() == 1 || item.getStatus().getId() == 2) {
            holder.stateTextView.setText(R.string.security_call_record_status_received);
            holder.stateTextView.setTextColor(context.getResources().getColor(R.color.security_call_count_curve_color_received));
        } else {
            holder.stateTextView.setText(R.string.security_call_record_status_missed);
            holder.stateTextView.setTextColor(context.getResources().getColor(R.color.security_call_count_curve_color_miss));
        }

        TextViewHelper.setText(holder.locationTextView, item.getDeviceType());

        // The duration stays 0 unless both the begin and end times are non-blank. For example, an
        // end 90,000 ms after the begin gives 90 seconds. Integer division drops partial seconds,
        // and an end before the begin gives a negative value.
        long callTimeLong = 0;

        if (!StringLists.isBlank(item.getBeginTime()) && !StringLists.isBlank(item.getEndTime())) {
            callTimeLong = TimeUtils.parseMillis(item.getEndTime()) - TimeUtils.parseMillis(item.getBeginTime());
            callTimeLong = callTimeLong / 1000;
        }

        TextViewHelper.setText(holder.durationTextView, TimeUtils.formatDuration(callTimeLong));

        holder.iconImageView.setTag(item);
        String url = item.getThumbUrl();
        ImageLoadUtils.displayImage(holder.iconImageView, url, 4);
    }

    private void bindGroupView(int position, GroupViewHolder holder, VisitRecordBean item) {
        if (holder == null) return;

        // Hides the divider only on the header at position 0, so the list does not start with a
        // separator line.
        holder.mViewdivider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        holder.bindTime(position, item);
    }

    /**
     * Holds the views of a call row. The constructor fills its fields by binding this holder to
     * the inflated row.
     */
    static class ViewHolder {
        @BindView(R.id.iconImageView)
        ImageView iconImageView;

        @BindView(R.id.locationTextView)
        TextView locationTextView;

        @BindView(R.id.durationTextView)
        TextView durationTextView;

        @BindView(R.id.stateTextView)
        TextView stateTextView;

        @BindView(R.id.timeTextView)
        TextView timeTextView;

        // 构造器
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bindTime(int position, VisitRecordBean item) {
            // Both holders format the record's begin time, call rows with formatTime and headers
            // with formatDate. The position argument is not used.
            long datetime = TimeUtils.parseMillis(item.getBeginTime());
            timeTextView.setText(TimeUtils.formatTime(datetime));
        }

        public void setRead(Boolean read) {

        }
    }

    // 包裹器
    static class GroupViewHolder {
        @BindView(R.id.dividerView)
        View mViewdivider;

        @BindView(R.id.groupTextView)
        TextView timeTextView;

        // 构造器
        public GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bindTime(int position, VisitRecordBean item) {
            long datetime = TimeUtils.parseMillis(item.getBeginTime());

            timeTextView.setText(TimeUtils.formatDate(datetime));
        }
    }

    /**
     * Replaces the backing list without notifying observers. Call notifyDataSetChanged afterwards
     * so the list view redraws.
     */
    public void setRecords(List<VisitRecordBean> records) {
        this.records = records;
    }
}
