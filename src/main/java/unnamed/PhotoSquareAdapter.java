/*
 * List adapter for a photo feed in which each row shows one post: owner, time, description, like
 * and comment counts, an upload progress bar with a refresh view, and up to nine images.
 * getItemViewType chooses one of four layouts by photo count, and getView reuses or inflates a row
 * and binds it through a per-type holder kept in a keyed tag. The holder finds its views once and
 * sizes square images from the static list width. bind then fills every view from the bean, wiring
 * clicks to the adapter's three listeners with the bean stored under tag_first.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allwell.xzj.resident.R;
import com.cynonex.o2o.resident.event.resident.bean.PhotoSquareBean;
import com.fenvinex.ezhan.resident.ui.widget.VerticalProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 晒图广场适配器
 */
public class PhotoSquareAdapter extends BaseAdapter {

    private Context context;

    private List<PhotoSquareBean> items;

    /**
     * The four type values also offset the holder tag key, so each stays within 0 to
     * getViewTypeCount() - 1.
     */
    protected final int viewTypeSingle = 0;

    protected final int viewTypeDouble = 1;

    protected final int viewTypeTriple = 2;

    protected final int viewTypeMultiple = 3;

    /**
     * Width is static, so every new adapter overwrites it for all holders, including rows bound
     * by an earlier adapter; listeners belong to each adapter and are handed to its holders.
     */
    private View.OnClickListener refreshListener;

    private View.OnClickListener itemClickListener;

    private View.OnClickListener likeClickListener;

    /**
     * Read by holders when they are constructed, not when they bind.
     */
    protected static int listViewWidth = 0;

    public PhotoSquareAdapter(Context context, List<PhotoSquareBean> list, int listViewWidth, View.OnClickListener refreshListener, View.OnClickListener clickListener, View.OnClickListener likeClickListener) {
        this.context = context;
        this.items = list;
        this.listViewWidth = listViewWidth;
        this.itemClickListener = clickListener;
        this.refreshListener = refreshListener;
        this.likeClickListener = likeClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        int itemViewType = viewTypeDouble;
        PhotoSquareBean item = items.get(position);
        // One photo uses the single layout, two the double layout, a photo list of exactly three
        // the triple layout, and any other count the multiple layout.
        if (item.getPhotoSize() == 1) {
            itemViewType = viewTypeSingle;
        } else if (item.getPhotoSize() == 2) {
            itemViewType = viewTypeDouble;
        } else if (item.getPhotos().size() == 3) {
            itemViewType = viewTypeTriple;
        } else {
            itemViewType = viewTypeMultiple;
        }
        return itemViewType;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the four distinct type values above so recycled rows return to the matching
        // layout.
        return 3 + 1;
    }

    @Override
    public int getCount() {
        // A null list reads as empty; getItem and getView index the list without that check.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int itemViewType = getItemViewType(position);
        PhotoSquareViewHolder holder = null;
        // holder tag key per view type, offset from a resource id
        if (convertView == null || convertView.getTag(2130838095 + itemViewType) == null) {
            switch (itemViewType) {
                case viewTypeSingle:
                    convertView = LayoutInflater.from(context).inflate(R.layout.photosquare_item_single, null);
                    break;
                case viewTypeDouble:
                    convertView = LayoutInflater.from(context).inflate(R.layout.photosquare_item_double, null);
                    break;
                case viewTypeTriple:
                    convertView = LayoutInflater.from(context).inflate(R.layout.photosquare_item_triple, null);
                    break;
                case viewTypeMultiple:
                    convertView = LayoutInflater.from(context).inflate(R.layout.photosquare_item_mutiple, null);
                    break;
                default:
                    break;
            }
            // Each new holder is given this adapter's three listeners and keeps them for as long
            // as the row view is reused.
            holder = new PhotoSquareViewHolder(context, convertView);
            holder.refreshListener = refreshListener;
            holder.itemClickListener = itemClickListener;
            holder.likeClickListener = likeClickListener;
            convertView.setTag(2130838095 + itemViewType, holder);
        }

        // Fetched from the keyed tag whether it was just created or recycled, then rebound to the
        // current bean.
        holder = (PhotoSquareViewHolder) convertView.getTag(2130838095 + itemViewType);
        holder.bind(position, items.get(position));
        return convertView;
    }

    /**
     * Replaces the list reference only; the adapter is not notified here.
     */
    public void setPhotos(List<PhotoSquareBean> mList) {
        this.items = mList;

    }

    static class PhotoSquareViewHolder {
        Context context;
        ImageView accountAvatarView;
        TextView accountNameView;
        TextView timeView;
        ImageView likeIconView;
        ImageView commentIconView;
        TextView likeCountView;
        TextView commentCountView;
        TextView describeView;
        VerticalProgressBar progressBar;
        View refreshView;
        View.OnClickListener refreshListener;
        View.OnClickListener itemClickListener;
        View.OnClickListener likeClickListener;

        HorizontalScrollView scrollView;

        List<ImageView> imageViews;

        /**
         * Looks up every view the row layouts may hold; layouts lacking some ids leave those
         * fields null.
         */
        public PhotoSquareViewHolder(Context context, View convertView) {
            this.context = context;
            accountAvatarView = (ImageView) convertView.findViewById(R.id.accountCircleView);
            accountNameView = (TextView) convertView.findViewById(R.id.accountTextView);
            timeView = (TextView) convertView.findViewById(R.id.timeTextView);
            likeIconView = (ImageView) convertView.findViewById(R.id.likeImageView);
            commentIconView = (ImageView) convertView.findViewById(R.id.iViewComment);
            likeCountView = (TextView) convertView.findViewById(R.id.likeTextView);
            commentCountView = (TextView) convertView.findViewById(R.id.tViewComment);
            describeView = (TextView) convertView.findViewById(R.id.describeTextView);
            progressBar = (VerticalProgressBar) convertView.findViewById(R.id.progressbar);
            refreshView = convertView.findViewById(R.id.refreshView);

            scrollView = (HorizontalScrollView) convertView.findViewById(R.id.scrollview);
            imageViews = new ArrayList<ImageView>();
            ImageView imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);
            ImageView imageView2 = (ImageView) convertView.findViewById(R.id.imageView2);
            ImageView imageView3 = (ImageView) convertView.findViewById(R.id.imageView3);
            ImageView imageView4 = (ImageView) convertView.findViewById(R.id.imageView4);
            ImageView imageView5 = (ImageView) convertView.findViewById(R.id.imageView5);
            ImageView imageView6 = (ImageView) convertView.findViewById(R.id.imageView6);
            ImageView imageView7 = (ImageView) convertView.findViewById(R.id.imageView7);
            ImageView imageView8 = (ImageView) convertView.findViewById(R.id.imageView8);
            ImageView imageView9 = (ImageView) convertView.findViewById(R.id.imageView9);
            // Each image view found is tagged with its photo index 0 to 8 under tag_second and
            // kept in order, so the list index matches the photo index even when some views are
            // absent.
            if (imageView1 != null) {
                imageView1.setTag(R.id.tag_second, 0);
                imageViews.add(imageView1);
            }
            if (imageView2 != null) {
                imageView2.setTag(R.id.tag_second, 1);
                imageViews.add(imageView2);
            }
            if (imageView3 != null) {
                imageView3.setTag(R.id.tag_second, 2);
                imageViews.add(imageView3);
            }
            if (imageView4 != null) {
                imageView4.setTag(R.id.tag_second, 3);
                imageViews.add(imageView4);
            }
            if (imageView5 != null) {
                imageView5.setTag(R.id.tag_second, 4);
                imageViews.add(imageView5);
            }
            if (imageView6 != null) {
                imageView6.setTag(R.id.tag_second, 5);
                imageViews.add(imageView6);
            }
            if (imageView7 != null) {
                imageView7.setTag(R.id.tag_second, 6);
                imageViews.add(imageView7);
            }
            if (imageView8 != null) {
                imageView8.setTag(R.id.tag_second, 7);
                imageViews.add(imageView8);
            }
            if (imageView9 != null) {
                imageView9.setTag(R.id.tag_second, 8);
                imageViews.add(imageView9);
            }
            if (imageViews.size() > 3) {
                // Only layouts with more than three image views are resized, to square cells a
                // third of the list width after 30dp is removed. For example, with a width of 1080
                // px and 30dp at 90 px, each cell is 330 by 330.
                int itemWidth = (listViewWidth - DensityUtils.dpToPx(30)) / 3;
                for (ImageView imageView : imageViews) {
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));
                }
            }


        }

        /**
         * 填充列表数据
         */
        public void bind(int postion, PhotoSquareBean record) {
            // A null bean or one reporting no photos leaves the row as it was, so a recycled view
            // keeps the previous row's content.
            if (record != null && record.getPhotoSize() > 0) {
                // The scroll view's tag records the position it last showed. Rebinding the same
                // position keeps its offset, while a new position scrolls back to the start. For
                // example, a row last at 4 now bound at 10 resets; a first bind has no tag, reads
                // -1, and also resets.
                if (scrollView != null) {
                    int tag = -1;
                    if (scrollView.getTag() != null) {
                        tag = (Integer) scrollView.getTag();
                    }
                    if (tag != postion) {
                        scrollView.scrollTo(0, 0);
                    }
                    scrollView.setTag(postion);
                }
                // Without an owner, name and avatar become invisible but keep their space.
                if (record.getOwner() != null) {
                    accountNameView.setVisibility(View.VISIBLE);
                    accountAvatarView.setVisibility(View.VISIBLE);
                    accountNameView.setText(record.getOwner().getNick());
                    String portraitUrl = record.getOwner().getHeadUrl();
                    ImageLoadUtils.displayImage(
                            accountAvatarView,
                            portraitUrl,
                            3);
                } else {
                    accountNameView.setVisibility(View.INVISIBLE);
                    accountAvatarView.setVisibility(View.INVISIBLE);
                }
                // The create time string is parsed and reformatted for display.
                long createTime = TimeUtils.parseTime(record.getCreateTime());
                timeView.setText(TimeUtils.formatDateTime(createTime));
                describeView.setText(record.getDescription());
                // An empty or null description hides the text view entirely.
                if (TextUtils.isEmpty(record.getDescription())) {
                    describeView.setVisibility(View.GONE);
                } else {
                    describeView.setVisibility(View.VISIBLE);
                }
                likeCountView.setText(String.valueOf(record.getApprove()));
                // This writes to the bean itself, not just the view, so the cleared flag persists
                // in the list data.
                if (record.getApprove() == 0) {
                    //0个赞 当然是没有赞过的
                    record.setLike(false);
                }
                // The bean goes under tag_first so the like listener can read which post was
                // clicked.
                likeIconView.setSelected(record.isLike());
                likeIconView.setTag(R.id.tag_first, record);
                likeIconView.setOnClickListener(likeClickListener);

                commentIconView.setTag(R.id.tag_first, record);
                // The comment icon shares the like listener and the same tag, so that listener
                // gets both kinds of click.
                commentIconView.setOnClickListener(likeClickListener);
                commentCountView.setText(String.valueOf(record.getCommentNum()));
                // Status 0 and 2 both set progress to -1 with refresh hidden; only 2 also hides
                // the text. Status 1 shows the percent with text, and 3 shows progress 0 with the
                // refresh view.
                switch (record.getStatus()) {
                    case 0: {
                        // Unlike the other cases, this leaves text display as the recycled row
                        // last set it.
                        progressBar.setProgress(-1);
                        refreshView.setVisibility(View.INVISIBLE);
                        break;
                    }

                    case 1: {
                        progressBar.setTextIsDisplayable(true);
                        progressBar.setProgress(record.getPercent());
                        refreshView.setVisibility(View.INVISIBLE);
                        break;
                    }
                    case 2: {
                        progressBar.setTextIsDisplayable(false);
                        progressBar.setProgress(-1);
                        refreshView.setVisibility(View.INVISIBLE);
                        break;
                    }
                    case 3: {
                        progressBar.setTextIsDisplayable(false);
                        progressBar.setProgress(0);
                        refreshView.setVisibility(View.VISIBLE);
                        break;
                    }
                    // Any other status leaves the progress bar and refresh view as a previous
                    // binding left them.
                    default: {
                        break;
                    }
                }
                progressBar.invalidate();
                refreshView.invalidate();

                // The refresh view carries the bean so the refresh listener knows which post to
                // act on.
                refreshView.setTag(R.id.tag_first, record);
                refreshView.setOnClickListener(refreshListener);

                // Views are bound against the bean's photo list; a null list counts as zero
                // photos.
                int viewSize = imageViews.size();
                List<String> resList = record.getPhotos();
                int dataSize = 0;
                if (resList != null) {
                    dataSize = resList.size();
                }

                // The first dataSize views show photos and the rest are hidden with clicks
                // cleared; for example, 9 views and 5 photos show views 0 to 4. Photos beyond the
                // view count are not shown.
                for (int i = 0; i < viewSize; i++) {
                    ImageView imageView = imageViews.get(i);
                    if (i < dataSize) {
                        String url = resList.get(i);
                        imageView.setVisibility(View.VISIBLE);

                        imageView.setOnClickListener(itemClickListener);
                        imageView.setTag(R.id.tag_first, record);
                        // The placeholder colour depends on row position plus photo index, and the
                        // transparent image replaces whatever picture the recycled view held
                        // before the new one loads.
                        imageView.setBackgroundResource(ColorResolver.getPhotoRecordBackgroundColor(postion + i));
                        imageView.setImageResource(R.drawable.bg_transparent);
                        ImageLoadUtils.displayImage(imageView, url, 1);
                    } else {
                        imageView.setVisibility(View.GONE);
                        imageView.setOnClickListener(null);
                    }
                }

            }
        }
    }

}
