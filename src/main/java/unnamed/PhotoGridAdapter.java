/*
 * Grid adapter for the photos chosen for a post: one cell per photo path, followed by one add
 * cell, with at most nine cells. getItemViewType picks between the photo and add layouts. Each
 * inflated view keeps its holder under a tag key that depends on its view type, so a recycled view
 * without a holder of the needed type is inflated again. Photo cells load their image, and their
 * delete icon gets the adapter's delete listener with the path stored on the icon under tag_first.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.allwell.xzj.resident.R;

import java.util.List;

/**
 * 用于表示晒图时图片的宫格布局
 */
public class PhotoGridAdapter extends BaseAdapter {

    private Context context;

    private List<String> photoPaths;

    /**
     * Belongs to each adapter and is handed to its holders.
     */
    protected View.OnClickListener deleteListener;

    /**
     * Type values double as offsets for the holder tag key and must stay within 0 to
     * getViewTypeCount() - 1.
     */
    protected final int viewTypeSubmit = 0;

    protected final int viewTypeAdd = 1;

    public PhotoGridAdapter(Context context, List<String> list, View.OnClickListener clickListener) {
        this.context = context;
        this.photoPaths = list;
        this.deleteListener = clickListener;
    }

    @Override
    public int getCount() {
        // The extra cell is the add button, capped at 9 cells. With 3 paths the count is 4. With 9
        // or more it is 9 and every cell is a photo, so the add cell is gone and paths past the
        // ninth are not shown.
        return Math.min(photoPaths.size() + 1, 9);
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no path behind it and yields null.
        return position < photoPaths.size() ? photoPaths.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int itemViewType = viewTypeSubmit;
        if (position < photoPaths.size()) {
            itemViewType = viewTypeSubmit;
        } else {
            itemViewType = viewTypeAdd;
        }
        return itemViewType;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct type values, 0 and 1, for the list to recycle views
        // per type.
        return 1 + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int itemViewType = getItemViewType(position);
        PhotoGridViewHolder holder = null;
        // holder tag key per view type, offset from a resource id
        if (convertView == null || convertView.getTag(2130838095 + itemViewType) == null) {
            switch (itemViewType) {
                case viewTypeSubmit:
                    convertView = LayoutInflater.from(context).inflate(R.layout.photosquare_item_submit, null);
                    break;
                case viewTypeAdd:
                    convertView = LayoutInflater.from(context).inflate(R.layout.photosquare_item_add, null);
                    break;
                default:
                    break;
            }
            holder = new PhotoGridViewHolder(convertView);
            // Each new holder takes the listener this adapter was built with.
            holder.deleteListener = deleteListener;
            convertView.setTag(2130838095 + itemViewType, holder);
        }

        // Read back from the keyed tag on both paths, so new and recycled views are handled alike.
        holder = (PhotoGridViewHolder) convertView.getTag(2130838095 + itemViewType);
        switch (itemViewType) {
            case viewTypeSubmit:
                holder.bind(photoPaths.get(position));
                // The plain tag is separate storage from the keyed tag, so setting it leaves the
                // holder in place.
                convertView.setTag(275);
                break;
            case viewTypeAdd:
                convertView.setTag(258);
                break;
            default:
                break;
        }

        return convertView;
    }

    static class PhotoGridViewHolder {
        ImageView iconView;
        ImageView deleteView;
        View.OnClickListener deleteListener;

        public PhotoGridViewHolder(View convertView) {
            iconView = (ImageView) convertView.findViewById(R.id.iconImageView);
            deleteView = (ImageView) convertView.findViewById(R.id.deleteImageView);
        }

        public void bind(String path) {
            ImageLoadUtils.displayImage(
                    iconView,
                    path,
                    1);
            // Only layouts that contain deleteImageView get a listener; the clicked view carries
            // the photo's path under tag_first.
            if (deleteView != null) {
                deleteView.setTag(260);
                deleteView.setTag(R.id.tag_first, path);
                deleteView.setOnClickListener(deleteListener);
            }

        }
    }

}
