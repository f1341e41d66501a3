/*
 * Adapts a list of photo comments into one row each, using a single view type with a cached
 * holder. Each row shows the creator's avatar and nick, the creation time to the minute, and the
 * body. When the comment is said to someone with a nick, the text is built as a grey label, then
 * the blue addressee, then the body in black. setComments only replaces the list, so callers must
 * call notifyDataSetChanged afterwards.
 */
package unnamed;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allwell.xzj.resident.R;
import com.cynonex.o2o.resident.event.resident.bean.PhotoCommentBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PhotoCommentAdapter extends BaseAdapter {

	public PhotoCommentAdapter(Context context) {
		super();
		this.context = context;
		// Starts empty. setComments may set null, and getCount then reports no rows.
		this.comments = new ArrayList<PhotoCommentBean>();
	}

	private Context context;
	private List<PhotoCommentBean> comments;

	@Override
	public int getCount() {
		return comments == null ? 0 : comments.size();
	}

	public PhotoCommentBean getComment(int position) {
		// Has no bounds check, so position must be below getCount.
		return comments.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getComment(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder itemHolder = null;
		int type = getItemViewType(position);
		// Looks up the holder under the base key plus the type; the type is always 0 here.
		if (convertView != null
				&& convertView.getTag(2130903160
						+ type) != null) {
			switch (type) {
			case 0:
				itemHolder = (CommentViewHolder) convertView.getTag(2130903160
						+ type);
				break;
			default:
				break;
			}
		} else {
			switch (type) {
			case 0:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.community_comments_item, parent,
						false);
				itemHolder = new CommentViewHolder(convertView);
				convertView.setTag(2130903160
						+ type, itemHolder);
				break;
			default:
				break;
			}
		}
		switch (type) {
		case 0:
			bindComment(itemHolder, comments.get(position));
			break;
		default:
			break;
		}
		return convertView;
	}

	private void bindComment(CommentViewHolder viewHolder, PhotoCommentBean info) {
		// A comment without a creator is left unbound.
		if (info != null && info.getCreator() != null) {
			ImageLoadUtils.displayImage(viewHolder.avatarView, info.getCreator()
					.getAvatar(), 3);
			TextViewHelper.setText(viewHolder.nameView, info.getCreator()
					.getNick());
			Date date = TimeUtils.toDate(info.getCreateTime());
			// Formats to minute precision as year-month-day hour:minute.
			String strDate = TimeUtils.format(date, "yyyy-MM-dd HH:mm");
			TextViewHelper.setText(viewHolder.dateView, strDate);

			// The coloured layout is used only when the addressee and its nick are both present;
			// otherwise the plain body is shown.
			if (info.getSaidTo() != null && info.getSaidTo().getNick() != null) {
				String content = info.getBody();
				String saidTo = String.format(
						context.getString(R.string.communityCommentsAct_item_said),
						info.getSaidTo().getNick());
				String saidTitle = context.getString(R.string.communityCommentsAct_item_said_text);
				SpannableStringBuilder ssb = new SpannableStringBuilder(
						saidTitle+saidTo + content);
				/*
				 * keyword only display pure color
				 */
				ForegroundColorSpan fcsGrey = new ForegroundColorSpan(
						context.getResources().getColor(
								com.nexhome.xzj.res.R.color.general_text_sub_title_def));
				ForegroundColorSpan fcsBlue = new ForegroundColorSpan(
						context.getResources().getColor(
								com.nexhome.xzj.res.R.color.app_basic_sub));
				ForegroundColorSpan fcsBlack = new ForegroundColorSpan(
						context.getResources().getColor(
								com.nexhome.xzj.res.R.color.general_text_title_def));
				/*
				 * set the span . start and end to the span.
				 */
				
				ssb.setSpan(fcsGrey, 0, saidTitle.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ssb.setSpan(fcsBlue, saidTitle.length(), saidTitle.length() + saidTo.length(),
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				ssb.setSpan(fcsBlack, saidTitle.length() + saidTo.length(),
						ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				/*
				 * set the style to textview
				 */
				viewHolder.contentView.setText(ssb);
			} else {
				TextViewHelper.setText(viewHolder.contentView, info.getBody());
			}
		}
	}

	/**
	 * 用于优化Item布局的类
	 */
	public class CommentViewHolder {
		ImageView avatarView;
		TextView nameView;
		TextView dateView;
		TextView contentView;

		public CommentViewHolder(View itemView) {
			avatarView = (ImageView) itemView.findViewById(R.id.iViewAvatar);
			nameView = (TextView) itemView.findViewById(R.id.tViewName);
			dateView = (TextView) itemView.findViewById(R.id.tViewDate);
			contentView = (TextView) itemView.findViewById(R.id.tViewContent);
		}
	}

	@Override
	public int getViewTypeCount() {
		// Reports six types although getItemViewType always returns 0.
		return 6;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	public void setComments(List<PhotoCommentBean> mDatas) {
		// Stores the reference without copying it; null makes getCount return 0.
		this.comments = mDatas;
	}
}
