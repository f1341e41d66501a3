/*
 * Binds arrival records to a recycler list, one row each, showing the arrival date and time, a
 * fixed used tip and a thumbnail. The base class calls createViewHolder and bindViewHolder, and
 * bindViewHolder casts both arguments, so every holder must come from inflateViewHolder and every
 * data item must be an ArriveRecordBean. The constructor keeps only the context and the icon
 * listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allwell.xzj.resident.R;
import com.cynonex.o2o.resident.event.resident.bean.ArriveRecordBean;

import java.util.List;

public class InvitationUsageAdapter extends BaseRecyclerAdapter {

	private Context context = null;

	private View.OnClickListener iconListener;

	public static class ArriveRecordViewHolder extends BaseViewHolder {
		TextView titleView;
		TextView titleTipView;
		ImageView iconView;
		TextView dateView;
		TextView timeView;

		public ArriveRecordViewHolder(View rootView) {
			super(rootView);

			iconView = (ImageView) rootView.findViewById(R.id.iconImageView);
			titleView = (TextView) rootView.findViewById(com.pelvetra.R.id.titleTextView);
			titleTipView = (TextView) rootView
					.findViewById(R.id.titleTipTextView);
			dateView = (TextView) rootView.findViewById(R.id.dateTextView);
			timeView = (TextView) rootView.findViewById(R.id.timeTextView);
		}

		public void bind(ArriveRecordBean usage) {
			// The arrival time is converted to milliseconds once and then formatted twice, giving
			// separate date and time texts.
			long datetime = TimeUtils.toMillis(usage.getArriveTime());
			dateView.setText(TimeUtils.formatDate(datetime));
			timeView.setText(TimeUtils.formatTime(datetime));

		}
	}

	@Override
	public BaseViewHolder createViewHolder(ViewGroup parent) {

		return inflateViewHolder(parent);
	}

	@Override
	public void bindViewHolder(BaseViewHolder holder, Object rawData) {
		// A holder or data item of any other type makes these casts throw ClassCastException.
		bindHolder((ArriveRecordViewHolder) holder, (ArriveRecordBean) rawData);
	}

	public InvitationUsageAdapter(Context context,
			List<ArriveRecordBean> usages, View.OnClickListener iconListener) {
		super();
		this.context = context;
		this.iconListener = iconListener;
	}

	public ArriveRecordViewHolder inflateViewHolder(ViewGroup parent) {
		View view = inflateView(context, R.layout.invitation_usage_listitem);
		ArriveRecordViewHolder holder = new ArriveRecordViewHolder(view);

		return holder;
	}

	public void bindHolder(ArriveRecordViewHolder holder,
			ArriveRecordBean usage) {
		holder.bind(usage);
		holder.titleTipView.setText(R.string.discovery_invitation_used);
		// All icons share one listener. The record is stored as the icon's tag, so the shared
		// listener can read from the clicked view which record it belongs to.
		holder.iconView.setOnClickListener(iconListener);
		holder.iconView.setTag(usage);

		ImageLoadUtils.displayImage(holder.iconView, usage.getThumbUrl(),
				4);
	}

}
