/*
 * Shows photo records in a grid, one cell per record, from a list the activity hands in and can
 * swap through setPhotos. getView reuses a cell whose tag holds a ViewHolder, or inflates a new
 * one. The holder shows the record's date, its photo count when above one, and its first photo
 * over a position-based background.
 */
package com.fenvinex.ezhan.resident.ui.community.photosquare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynonex.o2o.resident.event.resident.bean.PhotoSquareBean;
import com.fenvinex.ezhan.resident.R;

import java.util.List;

import unnamed.ColorResolver;
import unnamed.ImageLoadUtils;
import unnamed.TimeUtils;

/**
 * 功    能： 家庭相册列表项信息适配器
 **/
public class PhotoSquareHomepageAdapter extends BaseAdapter {
    //上下文对象
    protected Context context;
    //原始数据
    protected List<PhotoSquareBean> photos;

    /**
     * 功    能： 构造器
     */
    public PhotoSquareHomepageAdapter(Context context, List<PhotoSquareBean> photos) {
        this.context = context;
        // The caller's list is held by reference, so later changes to it show up on the next
        // notifyDataSetChanged.
        this.photos = photos;
    }

    // ========================================
    // 基类实现
    // ========================================
    @Override
    public int getCount() {
        // A null list yields zero rows rather than an exception.
        return photos == null ? 0 : photos.size();
    }

    @Override
    public Object getItem(int position) {
        // The position itself is returned, not the bean; callers read photos from their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewgroup) {
        // 尝试从复用项中获取数据、
        if (convertView == null || convertView.getTag() == null) {
            // Inflated without a parent. A holder stored as the tag marks the view as reusable on
            // later calls.
            convertView = LayoutInflater.from(context).inflate(R.layout.photosquare_homepage_item, null);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder)convertView.getTag();

        // position stays below getCount, so get stays within the list.
        PhotoSquareBean record = photos.get(position);
        holder.bind(record , position);
        return convertView;
    }


    static class ViewHolder {
        //图标
        @BindView(R.id.iconImageView)
        ImageView iconImageView;
        //拍照时间
        @BindView(R.id.dateTextView)
        TextView dateTextView;
        //组图数内容
        @BindView(R.id.groupTextView)
        TextView groupTextView;
        //组图图标
        @BindView(R.id.groupIconView)
        ImageView groupIconView;

        View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }



        /**
         * 功    能： 把相册信息绑定到ViewHolder中
         *
         * @param record 每条相册信息
         */
        private void bind(PhotoSquareBean record, int position) {
            if (record == null) {
                // INVISIBLE keeps the cell's grid slot while hiding it.
                itemView.setVisibility(View.INVISIBLE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                //1.把相册创建时间放到TextView中
                long createdAt = TimeUtils.parseTime(record.getCreateTime());
                dateTextView.setText(TimeUtils.formatDate(createdAt));

                //2.把组图数量放到TextView中
                groupTextView.setText(record.getPhotoSize() + "");
                // Count text and group icon appear only for records with more than one photo.
                if (record.getPhotoSize() > 1) {
                    groupTextView.setVisibility(View.VISIBLE);
                    groupIconView.setVisibility(View.VISIBLE);
                } else {
                    groupTextView.setVisibility(View.INVISIBLE);
                    groupIconView.setVisibility(View.INVISIBLE);
                }
                //3.把第一张图片加到ImageView中
                String path = "";
                // Only a record with at least one photo supplies a first path.
                if (record.getPhotoSize() > 0) {
                    path = record.getPhotos().get(0);
                }
                // The bean is stored on the image view for later lookup.
                iconImageView.setTag(record);

                // Background colour is chosen by position. The transparent image is set before
                // loading so a reused cell does not keep showing its previous photo.
                iconImageView.setBackgroundResource(ColorResolver.getPhotoRecordBackgroundColor(position));
                iconImageView.setImageResource(R.drawable.bg_transparent);
                ImageLoadUtils.displayImage(iconImageView,path,1);

            }
        }

    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged afterwards.
     */
    public void setPhotos(List<PhotoSquareBean> mList) {
        photos = mList;
    }
}
