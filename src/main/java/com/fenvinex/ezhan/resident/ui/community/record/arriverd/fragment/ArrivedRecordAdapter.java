/*
 * Supplies list rows for arrival records mixed with group headers, all held in one
 * ArriveRecordBean list where isGroup() marks the headers. getView inflates or reuses a row of the
 * matching kind, takes its holder from the view tag, and calls both bind methods. Only the one
 * whose holder is non-null does any work. Record rows show time, user name, address, a thumbnail
 * and an unread dot; headers show a grouped time and hide their divider on the first row.
 */
package com.fenvinex.ezhan.resident.ui.community.record.arriverd.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynonex.o2o.resident.event.resident.bean.ArriveRecordBean;
import com.fenvinex.ezhan.resident.R;

import java.util.List;

import unnamed.TimeUtils;
import unnamed.ImageLoader;
import unnamed.TextViewHelper;

public class ArrivedRecordAdapter extends BaseAdapter {

    private List<ArriveRecordBean> records;
    private Context context;

    public ArrivedRecordAdapter(Context context, List<ArriveRecordBean> records) {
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

    // 0: group header, 1: arrival record
    @Override
    public int getItemViewType(int position) {
        return records.get(position).isGroup() ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns, so headers and record rows recycle
        // from separate pools.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only the holder for this row's type is set below; the other stays null and its bind call
        // returns at once.
        ArrivedRecordAdapter.ViewHolder arrivedHolder = null;

        GroupViewHolder groupHolder = null;

        ArriveRecordBean node = records.get(position);
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case 0:
                    // The holder goes into the tag so later reuse of this view skips the lookups.
                    convertView = LayoutInflater.from(context).inflate(R.layout.general_group_title_without_timeline, null);
                    groupHolder = new ArrivedRecordAdapter.GroupViewHolder(convertView);
                    convertView.setTag(groupHolder);
                    break;
                case 1:
                    convertView = LayoutInflater.from(context).inflate(R.layout.arrived_listitem, null);
                    arrivedHolder = new ArrivedRecordAdapter.ViewHolder(convertView);
                    convertView.setTag(arrivedHolder);
                    break;
            }

        } else {
            switch (type) {
                case 0:
                    // The cast holds because convertView comes from the pool for this same view
                    // type.
                    groupHolder = (ArrivedRecordAdapter.GroupViewHolder) convertView.getTag();
                    break;
                case 1:
                    arrivedHolder = (ArrivedRecordAdapter.ViewHolder) convertView.getTag();
                    break;
            }
        }

        // Example: a record at position 2 gives type 1, so groupHolder is null and only
        // bindArrivedHolder fills the row.
        bindArrivedHolder(position, arrivedHolder, node);
        bindGroupHolder(position, groupHolder, node);
        return convertView;
    }

    private void bindArrivedHolder(int position, ArrivedRecordAdapter.ViewHolder holder, ArriveRecordBean node) {
        if (holder != null) {
            holder.bindTime(position, node);
            holder.setReadState(node.isRead());
            TextViewHelper.setText(holder.contentTextView, node.getUserName());
            holder.locationTextView.setText(node.getAddress());
            // Keeps the bean on the icon view, so code holding only the view can get back to its
            // record.
            holder.iconImageView.setTag(node);

            // Same bean as node, read again from the list.
            String url = records.get(position).getThumbUrl();

            // Hands the icon view and thumbnail URL to ImageLoader, which fills the image.
            ImageLoader.displayImage(holder.iconImageView, url, 4);
        }
    }

    static class ViewHolder {
        @BindView(R.id.locationTextView)
        TextView locationTextView;
        @BindView(R.id.contentTextView)
        TextView contentTextView;
        @BindView(R.id.iconImageView)
        ImageView iconImageView;
        @BindView(R.id.timeTextView)
        TextView timeTextView;
        @BindView(R.id.unreadImageView)
        ImageView unreadImageView;

        public ViewHolder(View root) {
            ButterKnife.bind(this, root);
        }

        /**
         * INVISIBLE hides a read row's dot but keeps its space, so the row layout does not shift
         * between read and unread.
         */
        public void setReadState(Boolean isRead) {
            unreadImageView.getLayoutParams();
            if (isRead) {
                unreadImageView.setVisibility(View.INVISIBLE);
            } else {
                unreadImageView.setVisibility(View.VISIBLE);
            }
        }

        public void bindTime(int position, ArriveRecordBean node) {
            long time = TimeUtils.toMillis(node.getArriveTime());
            timeTextView.setText(TimeUtils.formatTime(time));
        }
    }

    private void bindGroupHolder(int position, ArrivedRecordAdapter.GroupViewHolder holder, ArriveRecordBean node) {
        if (holder != null) {
            // Example: the header at position 0 hides its divider and it takes no space, while a
            // header at position 4 shows it.
            holder.mViewdivider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            holder.bindTime(position, node);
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

        public void bindTime(int position, ArriveRecordBean node) {
            // Same time source as the record row, but formatted with formatGroupTime for the
            // header title.
            long time = TimeUtils.toMillis(node.getArriveTime());
            timeTextView.setText(TimeUtils.formatGroupTime(time));
        }
    }

    public void setRecords(List<ArriveRecordBean> mDate) {
        // Only swaps the reference; shown rows change once the list is told the data changed.
        this.records = mDate;
    }
}
