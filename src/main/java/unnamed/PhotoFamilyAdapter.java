/*
 * Adapts photo records to a RecyclerView through BaseRecyclerAdapter2, whose onCreateItemHolder
 * and onBindItem hooks route to createHolder and bindHolder here. View types alternate by position
 * parity, and createHolder uses the type to pick one of two image heights. Binding fills a row
 * with the upload status, shown by a vertical progress bar and a refresh control, plus the
 * creation date and time, the owner's name and avatar, a group marker for multi-photo records, and
 * the first photo over a placeholder colour chosen by position. The record is attached as a tag to
 * the refresh view and the image view.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allwell.xzj.resident.R;
import com.cynonex.o2o.resident.event.resident.bean.PhotoFamilyBean;
import com.fenvinex.ezhan.resident.ui.widget.VerticalProgressBar;

import java.util.List;

public class PhotoFamilyAdapter extends BaseRecyclerAdapter2 {

	private static View.OnClickListener  itemClickListener = null;
			
	private static View.OnClickListener  footerClickListener = null;
	
	static class PhotoFamilyViewHolder extends RecyclerView.ViewHolder {
		TextView dateView;
		TextView timeView;
		ImageView avatarView;
		TextView accountNameView;
		ImageView iconView;
		ImageView groupIconView;
		VerticalProgressBar progressBar;
		View refreshView;
		ImageView refreshImageView;

		public PhotoFamilyViewHolder(View convertView) {
			super(convertView);

			dateView = (TextView) convertView.findViewById(R.id.dateTextView);
			timeView = (TextView) convertView.findViewById(R.id.timeTextView);
			avatarView = (ImageView) convertView
					.findViewById(R.id.accountCircleView);
			accountNameView = (TextView) convertView
					.findViewById(R.id.accountTextView);
			iconView = (ImageView) convertView
					.findViewById(R.id.iconImageView);
			groupIconView = (ImageView) convertView
					.findViewById(R.id.groupIcomImageView);
			progressBar = (VerticalProgressBar) convertView
					.findViewById(R.id.progressbar);
			refreshView = convertView.findViewById(R.id.refreshView);
			refreshImageView = (ImageView) convertView
					.findViewById(R.id.refreshImageView);
		}

		public void bind(PhotoFamilyBean record,int position) {
			// Statuses 0 to 3 set the bar and the refresh control. Any other value leaves both as
			// the recycled holder last had them. Only status 3 shows the refresh control, with the
			// bar at 0, and only status 1 shows the percent as text. Status 0 leaves the text flag
			// as it was.
			switch (record.getStatus()) {
			case 0:
				progressBar.setProgress(-1);
				refreshView.setVisibility(View.INVISIBLE);
				break;
			case 1:
				progressBar.setTextIsDisplayable(true);
				progressBar.setProgress(record.getPercent());
				refreshView.setVisibility(View.INVISIBLE);
				break;
			case 2:
				progressBar.setTextIsDisplayable(false);
				progressBar.setProgress(-1);
				refreshView.setVisibility(View.INVISIBLE);
				break;
			case 3:
				progressBar.setTextIsDisplayable(false);
				progressBar.setProgress(0);
				refreshView.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
			progressBar.invalidate();

			String url = "";
			long dataTime = TimeUtils.toMillis(record.getCreateTime());

			dateView.setText(TimeUtils.formatDateShort(dataTime));
			timeView.setText(TimeUtils.formatTime(dataTime));

			// Without an owner, the name and avatar become INVISIBLE rather than GONE, so the row
			// keeps its layout space.
			if (record.getOwner() != null) {
				accountNameView.setVisibility(View.VISIBLE);
				avatarView.setVisibility(View.VISIBLE);
				accountNameView.setText(record.getOwner().getNick());
				String portraitUrl = record.getOwner().getHeadUrl();
				ImageLoadUtils.displayImage(avatarView,
				 portraitUrl,3);
			} else {
				accountNameView.setVisibility(View.INVISIBLE);
				avatarView.setVisibility(View.INVISIBLE);
			}

			// The group marker shows only when a record holds two or more photos.
			if (record.getPhotos() != null && record.getPhotos().size() > 1) {
				groupIconView.setVisibility(View.VISIBLE);
			} else {
				groupIconView.setVisibility(View.INVISIBLE);
			}

			// The plain tag is set before url is read from the photos, so it keeps the initial
			// value and not the photo address. The record goes under the separate R.id.tag_first
			// key, so the two tags do not overwrite each other.
			iconView.setTag(url);

			refreshView.setTag(record);
			iconView.setTag(R.id.tag_first, record);
			// The placeholder colour is set before any load starts, so a row with no photos, or
			// one whose load has not finished, shows that colour instead of a recycled row's
			// image.
			iconView.setImageResource(ColorResolver.getPhotoRecordBackgroundColor(position));
			if (record.getPhotos() != null && record.getPhotos().size() > 0) {
				url = record.getPhotos().get(0);
				ImageLoadUtils.displayImage(iconView, 
				 url,2);
			}

		}

	}
	
	@Override
	public void onBindItem(RecyclerView.ViewHolder holder, Object rawData,int position) {
	bindHolder((PhotoFamilyViewHolder)holder, (PhotoFamilyBean)rawData,position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
	return createHolder(parent, viewType);
	}
	
	public PhotoFamilyAdapter(Context context, List data,
			OnItemClickListener listener) {
		super(context,data,listener);
	}

	public PhotoFamilyViewHolder createHolder(ViewGroup parent, int viewType) {

		View view = inflateItemView(R.layout.photo_family_item, null);
		PhotoFamilyViewHolder holder = new PhotoFamilyViewHolder(view);
        // Each new holder gets a full-width image whose height depends on view type: type 0 (even
        // positions) uses photo_family_item_height1 and type 1 (odd positions) uses
        // photo_family_item_height2. For example, position 4 gets type 0 and position 5 gets type
        // 1.
        ViewGroup.LayoutParams lp =  holder.iconView.getLayoutParams();
		 lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		if (viewType == 0) {
			lp.height = holder.iconView.getContext().getResources()
						.getDimensionPixelSize(R.dimen.photo_family_item_height1);
		} else {
			lp.height = holder.iconView.getContext().getResources()
						.getDimensionPixelSize(R.dimen.photo_family_item_height2);
		}
		holder.iconView.invalidate();
		holder.accountNameView.invalidate();
		holder.refreshView.invalidate();
		holder.refreshImageView.invalidate();
		
		return holder;
	}

	public void bindHolder(PhotoFamilyViewHolder holder, PhotoFamilyBean data, int postion) {
		holder.bind(data,postion);

	}


	@Override
	public long getItemId(int idx) {
		// Ids are plain positions, so an item's id changes when items before it are inserted or
		// removed.
		return idx;
	}

	@Override
	public int getItemViewType(int position) {

		// Positions 0, 2 and 4 map to type 0, and 1, 3 and 5 map to type 1. RecyclerView reuses
		// holders only among rows of the same type, so each recycled holder already has the right
		// image height.
		return (position % 2 == 0) ? 0 : 1;
	}

}
