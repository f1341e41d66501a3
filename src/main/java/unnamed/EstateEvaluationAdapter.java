/*
 * Backs a list with a summary row at position 0, a group row at position 1, and one row per
 * employee from position 2 on. getItemViewType maps those positions to types 0, 2 and 1. getView
 * reuses a recycled view only if it already holds a holder for that type; otherwise it inflates
 * the matching layout and attaches a new holder. It then binds the summary from the evaluation
 * field or the employee from the employees list. The setters only replace these fields, so a
 * redraw needs notifyDataSetChanged from the caller.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.allwell.xzj.resident.R;
import com.cynonex.o2o.resident.event.resident.bean.EmployeeBean;
import com.cynonex.o2o.resident.event.resident.bean.EstateEvaluationBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EstateEvaluationAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Starts as an empty list. setEmployees may replace it with null, and getCount then still
	 * reports the two fixed rows.
	 */
	private List<EmployeeBean> employees;
	/**
	 * Null until setEvaluation is called. A null value makes the summary row show its empty layout
	 * with a zero rating.
	 */
	private EstateEvaluationBean evaluation;
	private View.OnClickListener listener;

	public EstateEvaluationAdapter(Context context, View.OnClickListener listener) {
		this.context = context;
		employees = new ArrayList<EmployeeBean>();
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// The two fixed rows come before the employees, so three employees give a count of 5.
		return employees == null ? 2 : employees.size() + 2;
	}

	public EmployeeBean getEmployee(int position) {
		EmployeeBean info = null;
		// Positions 0 and 1 are the fixed rows and give null. Any other position maps to index
		// position - 2, so position 4 reads employees index 2.
		if (position != 0 && position != 1) {
			int i = position - 1 - 1;
			if (i <= employees.size()) {
				info = employees.get(i);
			}
		}
		return info;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for the summary and group rows.
		return getEmployee(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TopViewHolder topViewHolder = null;
		EmployeeViewHolder itemHolder = null;
		GroupViewHolder groupViewHolder = null;
		int type = getItemViewType(position);
		// Each holder is stored under its own key, a base value plus the type. A recycled view of
		// another type has nothing under this key, so it falls through to inflation rather than to
		// a wrong cast.
		if (convertView != null
				&& convertView.getTag(2130903160
						+ type) != null) {
			switch (type) {
			case 0:
				topViewHolder = (TopViewHolder) convertView.getTag(2130903160
						+ type);
				break;
			case 1:
				itemHolder = (EmployeeViewHolder) convertView.getTag(2130903160
						+ type);
				break;
			case 2:
				groupViewHolder = (GroupViewHolder) convertView.getTag(2130903160
						+ type);
				break;
			default:
				break;
			}
		} else {
			switch (type) {
			case 0:
				// Passing the parent with false takes layout params from the list without
				// attaching the row; the list adds it itself.
				convertView = LayoutInflater.from(context).inflate(
						R.layout.estate_evaluation_item_top, parent,
						false);
				topViewHolder = new TopViewHolder(convertView);
				convertView.setTag(2130903160
						+ type, topViewHolder);
				break;
			case 1:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.estate_evaluation_item, parent,
						false);
				itemHolder = new EmployeeViewHolder(convertView);
				convertView
						.setTag(2130903160 + type, itemHolder);
				break;
			case 2:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.estate_evaluation_item_group, parent,
						false);
				// The group row is inflated with an empty holder, only so a recycled group view
				// has a tag under its key.
				groupViewHolder = new GroupViewHolder(convertView);
				convertView.setTag(2130903160
						+ type, groupViewHolder);
				break;
			default:
				break;
			}
		}
		switch (type) {
		case 0:
			// The evaluation may be null; bindSummary handles that case.
			bindSummary(topViewHolder, evaluation);
			break;
		case 1:
			// Type 1 only occurs from position 2 on, so position - 2 indexes the employees list
			// directly.
			bindEmployee(itemHolder, employees.get(position - 2));
			break;
		default:
			break;
		}

		return convertView;
	}

	private void bindEmployee(EmployeeViewHolder viewHolder, EmployeeBean info) {
		// When the employee or its user base is null, the row is not bound at all.
		if (info != null && info.getUserBase() != null) {
			ImageLoadUtils.displayImage(viewHolder.avatarView, info
					.getUserBase().getAvatar(), 3);
			String name;
			// Prefers the user's name and falls back on the base nick when there is no user.
			if (info.getUser() == null) {
				name = info.getUserBase().getNick();
			} else {
				name = info.getUser().getName();
			}
			TextViewHelper.setText(viewHolder.nameView, name);
			// A missing post is shown as empty text.
			String post = info.getPost() == null ? "" : info.getPost()
					.getName();

			TextViewHelper.setText(viewHolder.postView, post);

			// Thumb-ups and thumb-downs use the same format string, with the count as its
			// argument.
			TextViewHelper.setText(viewHolder.likeView,
					String.format(
							context.getString(R.string.estateEvaluationSendAct_thumb),
							info.getThumbUps()));
			TextViewHelper.setText(viewHolder.unlikeView,
					String.format(
							context.getString(R.string.estateEvaluationSendAct_thumb),
							info.getThumbDowns()));
		}
	}

	private void bindSummary(TopViewHolder viewHolder, EstateEvaluationBean detail) {
		if (viewHolder != null) {
			// Date.getMonth is zero-based, so 1 is added: for March, 2 becomes "3".
			String month = (new Date().getMonth() + 1) + "";
			viewHolder.titleView.setText(String.format(
					context.getString(R.string.estateEvaluationAct_item_top_title),
					month));
			// With no evaluation, the empty layout is shown and the rating is zeroed. Otherwise
			// the star value goes straight into setProgress and the comment is shown.
			if (detail == null) {
				viewHolder.noneLayout.setVisibility(View.VISIBLE);
				viewHolder.evalLayout.setVisibility(View.GONE);
				viewHolder.ratingBar.setProgress(0);
			} else {
				viewHolder.noneLayout.setVisibility(View.GONE);
				viewHolder.evalLayout.setVisibility(View.VISIBLE);
				viewHolder.ratingBar.setProgress(detail.getStar());
				TextViewHelper.setText(viewHolder.commentView,
						detail.getComment());
			}
		}
	}

	/**
	 * Caches the employee row's views, so findViewById runs once per inflated row instead of on
	 * every bind.
	 */
	public class EmployeeViewHolder {

		View itemView;
		ImageView avatarView;
		TextView nameView;
		TextView postView;
		TextView likeView;
		TextView unlikeView;

		public EmployeeViewHolder(View itemView) {
			this.itemView = itemView;
			avatarView = (ImageView) itemView
					.findViewById(R.id.estateEvalActIViewUserAvatar);
			nameView = (TextView) itemView.findViewById(R.id.estateEvalActTviewName);
			postView = (TextView) itemView.findViewById(R.id.estateEvalActTviewSub);
			likeView = (TextView) itemView.findViewById(R.id.tViewLick);
			unlikeView = (TextView) itemView.findViewById(R.id.tViewUnlick);
		}
	}

	public class TopViewHolder {
		TextView titleView;
		RatingBar ratingBar;
		ViewGroup evalLayout, noneLayout;
		TextView commentView;

		public TopViewHolder(View itemView) {
			ratingBar = (RatingBar) itemView
					.findViewById(R.id.estateEvaluationActRBarStar);
			titleView = (TextView) itemView.findViewById(R.id.tViewTitle);
			noneLayout = (ViewGroup) itemView
					.findViewById(R.id.estateEvaluationActLayoutNone);
			evalLayout = (ViewGroup) itemView
					.findViewById(R.id.estateEvaluationActLayoutEval);
			commentView = (TextView) itemView
					.findViewById(R.id.estateEvaluationActTViewComemnt);
		}

	}

	public class GroupViewHolder {
		public GroupViewHolder(View itemView) {
		}
	}

	@Override
	public int getViewTypeCount() {
		// Reports six types; getItemViewType only returns 0, 1 and 2, all below this count.
		return 6;
	}

	@Override
	public int getItemViewType(int position) {
		// 1 is the default, covering every position from 2 on.
		int type = 1;
		if (position == 0)
			type = 0;
		else if (position == 1)
			type = 2;
		return type;
	}

	public List<EmployeeBean> getEmployees() {
		// Returns the field itself, not a copy.
		return employees;
	}

	public void setEmployees(List<EmployeeBean> mDatas) {
		// Stores the reference as given; null is allowed and getCount treats it as no employees.
		this.employees = mDatas;
	}

	public EstateEvaluationBean getEvaluation() {
		return evaluation;
	}

	public void setEvaluation(EstateEvaluationBean mEvaluationDetial) {
		this.evaluation = mEvaluationDetial;
	}
}
