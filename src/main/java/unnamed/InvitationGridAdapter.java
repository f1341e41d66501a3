/*
 * Feeds a grid in which the first cell is an add tile and each following cell shows one WaveBean
 * from the list, in list order. getCount reports one more cell than the list holds, and getView
 * maps grid position p to list index p-1. setInvitations only swaps the list reference, so the
 * grid has to be told to refresh afterwards.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allwell.xzj.resident.R;
import com.cynonex.o2o.resident.event.resident.bean.WaveBean;

import java.util.List;

public class InvitationGridAdapter extends BaseAdapter {

	static class InvitationGridViewHolder {
		ImageView iconView;
		TextView titleView;
	}

	private Context context = null;
	private List<WaveBean> invitations;

	public InvitationGridAdapter(Context context, List<WaveBean> list) {
		this.context = context;
		invitations = list;
	}

	@Override
	public int getCount() {

		// A null or empty list yields zero cells, so the add tile disappears too; otherwise three
		// invitations, for example, give four cells, with the add tile at position 0.
		return (invitations == null || invitations.size() == 0) ? 0
				: invitations.size() + 1;
	}

	@Override
	public Object getItem(int idx) {
		// Indexes the list directly by the given position, without the one-cell shift that getView
		// applies.
		return invitations.get(idx);
	}

	@Override
	public long getItemId(int idx) {

		return idx;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		InvitationGridViewHolder holder;

		// A recycled view without a holder tag is inflated afresh, so the cast in the else branch
		// only runs on views this method tagged.
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.invitation_griditem, null, false);
			holder = new InvitationGridViewHolder();
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.iconImageView);
			holder.titleView = (TextView) convertView
					.findViewById(com.pelvetra.R.id.titleTextView);
			convertView.setTag(holder);
		} else {
			holder = (InvitationGridViewHolder) convertView.getTag();
		}

		if (position == 0) {
			holder.iconView.setImageResource(R.drawable.bg_btn_invatation_add);
			holder.titleView.setVisibility(View.VISIBLE);
			// The add tile keeps its title visible but fills it with two blank lines, so it takes
			// the same height as the two-line date and time titles.
			holder.titleView.setText(" " + "\n" + " ");
		} else {

			holder.titleView.setVisibility(View.VISIBLE);
			WaveBean invitation = invitations.get(position - 1); // 减1是因为第一项是添加按钮
			// Valid and expired invitations differ only in icon and title colour; the title text
			// is built the same way below.
			if (invitation.isValib()) {
				holder.iconView
						.setImageResource(R.drawable.bg_btn_invatation_valid);
				holder.titleView.setTextColor(context.getResources().getColor(
						com.nexhome.xzj.res.R.color.general_text_sub_title_def));
			} else {
				holder.iconView
						.setImageResource(R.drawable.bg_btn_invatation_expired);
				holder.titleView.setTextColor(context.getResources().getColor(
						R.color.main_invitation_item_title_expired));
			}
			// The expiry time is shown as a short date on the first line and a time on the second.
			String date = TimeUtils.formatDateShort(TimeUtils.toMillis(
					invitation.getExpiredTime()));
			String time = TimeUtils.formatTime(TimeUtils.toMillis(
					invitation.getExpiredTime()));

			holder.titleView.setText(date + "\n" + time);
		}

		return convertView;
	}

	public void setInvitations(List<WaveBean> mList) {
		invitations = mList;
	}

}
