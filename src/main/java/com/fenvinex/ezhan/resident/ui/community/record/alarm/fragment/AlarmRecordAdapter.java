/*
 * Supplies list rows for alarm records mixed with group headers, all held in one AlarmRecordBean
 * list where isGroup() marks the headers. getView inflates or reuses a row of the matching kind
 * and takes its holder from the view tag. It then calls both bind methods, and only the one whose
 * holder is non-null does any work. Record rows show the time, type name, position and a type icon
 * on a circle coloured by the read flag. Headers show a grouped time and hide their divider on the
 * first row.
 */
package com.fenvinex.ezhan.resident.ui.community.record.alarm.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynonex.o2o.resident.event.resident.bean.AlarmRecordBean;
import com.fenvinex.ezhan.resident.R;

import java.util.List;

import unnamed.TimeUtils;
import unnamed.TextViewHelper;
import unnamed.ButlerIconHelper;

public class AlarmRecordAdapter extends BaseAdapter {

    private List<AlarmRecordBean> records;
    private Context context;

    public AlarmRecordAdapter(Context context, List<AlarmRecordBean> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list asks for no views until records are set.
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 0: group header, 1: alarm record
    @Override
    public int getItemViewType(int position) {
        return records.get(position).isGroup() ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns, so the list keeps a separate
        // recycling pool for headers and for record rows.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder for this row's type is set below; the other stays null, which is how the
        // two bind calls at the end tell which one applies.
        ViewHolder alarmHolder = null;
        GroupViewHolder groupHolder = null;

        AlarmRecordBean node = records.get(position);
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case 0:
                    // Inflating with a null parent ignores the root's layout params; the holder
                    // goes into the tag so later reuse skips the view lookups.
                    convertView = LayoutInflater.from(context).inflate(R.layout.general_group_title_without_timeline, null);
                    groupHolder = new GroupViewHolder(convertView);
                    convertView.setTag(groupHolder);
                    break;
                case 1:
                    convertView = LayoutInflater.from(context).inflate(R.layout.alarm_listitem, null);
                    alarmHolder = new ViewHolder(convertView);
                    convertView.setTag(alarmHolder);
                    break;
            }

        } else {
            switch (type) {
                case 0:
                    // The cast holds because convertView comes from the pool for this same view
                    // type.
                    groupHolder = (GroupViewHolder) convertView.getTag();
                    break;
                case 1:
                    alarmHolder = (ViewHolder) convertView.getTag();
                    break;
            }
        }

        // Example: a header at position 3 gives type 0, so alarmHolder is null and bindAlarmHolder
        // does nothing, while bindGroupHolder shows the divider because 3 is not 0.
        bindAlarmHolder(position, alarmHolder, node);
        bindGroupHolder(position, groupHolder, node);
        return convertView;
    }

    private void bindAlarmHolder(int position, ViewHolder holder, AlarmRecordBean node) {

        if (holder != null) {
            holder.bindTime(position, node);
            holder.setReadState(node.isRead());
            if (node.getAlarmType() != null) {
                holder.typeTextView.setText(node.getAlarmType().getName());
            }
            TextViewHelper.setText(holder.locationTextView, node.getAlarmPosition());
            // Like the type text above, this line is skipped when getAlarmType() is null.
            if (node.getAlarmType() != null) {
                // The format string needs one placeholder, which receives the type name.
                holder.locationTipTextView.setText(String.format(context.getString(R.string.security_alarm_alarm_type),
                                node.getAlarmType().getName()));
            }

            // Padding and size are reapplied on every bind, so a recycled row ends with the same
            // icon geometry whatever the earlier row left.
            int padding = context.getResources().getDimensionPixelSize(R.dimen.general_padding_smaller);
            holder.typeImageView.setPadding(padding, padding, padding, padding);
            // The image is chosen from the alarm type id; the circle behind it is the read state
            // setReadState set a few lines earlier.
            if (node.getAlarmType() != null) {
                holder.typeImageView.setImageResource(ButlerIconHelper.getAlarmItemLayout(node.getAlarmType().getId()));
            }
            // The params object is edited in place and set back so the view lays itself out again
            // at the timeline circle size.
            ViewGroup.LayoutParams params = holder.typeImageView.getLayoutParams();
            params.width = context.getResources().getDimensionPixelSize(R.dimen.timeline_circle_unread_width);
            params.height = context.getResources().getDimensionPixelSize(R.dimen.timeline_circle_unread_height);
            holder.typeImageView.setLayoutParams(params);
        }
    }

    private void bindGroupHolder(int position, GroupViewHolder holder, AlarmRecordBean node) {
        if (holder != null) {
            // Example: the header at position 0 hides its divider and it takes no space, while a
            // header at position 5 shows it.
            holder.mViewdivider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            holder.bindTime(position, node);
        }
    }

    static class ViewHolder {
        @BindView(R.id.locationTextView)
        TextView locationTextView;
        @BindView(R.id.locationTipTextView)
        TextView locationTipTextView;
        @BindView(R.id.typeTextView)
        TextView typeTextView;
        @BindView(R.id.timeTextView)
        TextView timeTextView;
        @BindView(R.id.typeImageView)
        ImageView typeImageView;

        public ViewHolder(View root) {
            ButterKnife.bind(this, root);
        }

        /**
         * Only the image background changes; the icon drawn on top is set separately in
         * bindAlarmHolder.
         */
        public void setReadState(Boolean isRead) {
            if (isRead) {
                typeImageView.setBackgroundResource(R.drawable.bg_circle_gray);

            } else {
                typeImageView.setBackgroundResource(R.drawable.bg_circle_red_with_white_border);
            }
        }

        public void bindTime(int position, AlarmRecordBean node) {
            long time = TimeUtils.toMillis(node.getAlarmTime());
            timeTextView.setText(TimeUtils.formatTime(time));
        }
    }

    static class GroupViewHolder {
        @BindView(R.id.groupTextView)
        TextView timeTextView;
        @BindView(R.id.dividerView)
        View mViewdivider;

        public GroupViewHolder(View root) {
            ButterKnife.bind(this, root);
        }

        public void bindTime(int position, AlarmRecordBean node) {
            // Same time source as the record row, but formatted with formatGroupTime for the
            // header title.
            long time = TimeUtils.toMillis(node.getAlarmTime());
            timeTextView.setText(TimeUtils.formatGroupTime(time));
        }
    }

    public void setRecords(List<AlarmRecordBean> mDate) {
        // Only swaps the reference; shown rows change once the list is told the data changed.
        this.records = mDate;
    }
}
