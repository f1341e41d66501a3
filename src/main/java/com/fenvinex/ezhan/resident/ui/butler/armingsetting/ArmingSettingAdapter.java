/*
 * Supplies the rows of the arming mode list. Each AlarmSettingBean becomes a row whose icon is
 * chosen by its mode, and the icon and name are drawn selected when the bean is the current
 * setting. selectItem and selectMode move that mark in place over the existing data and then
 * redraw.
 */
package com.fenvinex.ezhan.resident.ui.butler.armingsetting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynonex.o2o.resident.event.resident.bean.AlarmSettingBean;
import com.fenvinex.ezhan.resident.R;

import java.util.List;

import unnamed.BaseRecyclerAdapter;

public class ArmingSettingAdapter extends BaseRecyclerAdapter<AlarmSettingBean> {
	private Context context;

	public class ViewHolder extends BaseViewHolder2 {
		@BindView(R.id.IViewIcon)
		ImageView	mIViewIcon;
		@BindView(R.id.TViewName)
		TextView	mTViewName;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

	}

	@Override
	public BaseViewHolder2 createViewHolder(ViewGroup parent) {
		return newViewHolder(parent);
	}

	@Override
	public void bindViewHolder(BaseViewHolder2 holder, Object data) {
		// The casts assume the holder came from createViewHolder and the data is an
		// AlarmSettingBean.
		bindItem((ViewHolder) holder, (AlarmSettingBean)data);
	}

	public ArmingSettingAdapter(Context context, List<AlarmSettingBean> infos) {
		this.context = context;
		setData(infos);
	}

	public ViewHolder newViewHolder(ViewGroup parent) {
		return new ViewHolder(this.inflateView(context, R.layout.alarm_setting_item));
	}

	public void bindItem(ViewHolder holder, AlarmSettingBean data) {
		if (data != null) {
			// Selection follows isSetting on each non-null bind, so a reused row does not keep an
			// old mark.
			holder.mIViewIcon.setSelected(data.isSetting());
			holder.mTViewName.setSelected(data.isSetting());
			// Only modes 0 to 4 have icons; for any other mode the view keeps the image it last
			// had.
			switch (data.getMode()) {
				case 0: {
					holder.mIViewIcon.setImageResource(
						R.mipmap.ic_alarm_setting_unset);
					break;
				}
				case 1: {
					holder.mIViewIcon.setImageResource(
						R.mipmap.ic_alarm_setting_at_home);
					break;
				}
				case 2: {
					holder.mIViewIcon.setImageResource(
						R.mipmap.ic_alarm_setting_leave);
					break;
				}
				case 3: {
					holder.mIViewIcon.setImageResource(
						R.mipmap.ic_alarm_setting_at_night);
					break;
				}
				case 4: {
					holder.mIViewIcon.setImageResource(
						R.mipmap.ic_alarm_setting_all_time);
					break;
				}
			}
			holder.mTViewName.setText(data.getName());
		}
	}

	public void selectItem(AlarmSettingBean info) {
		if (info != null && this.getData() != null) {
			// Each item is cleared before the comparison, so afterwards only the items matching
			// the mode are marked, possibly several. With null info or no data, nothing changes
			// and nothing is redrawn.
			for (AlarmSettingBean item : this.getData()) {
				item.setSetting(false);
				if (item.getMode() == info.getMode()) {
					item.setSetting(true);
				}
			}
			this.notifyDataSetChanged();
		}
	}

	public void selectMode(int mode) {

		if (this.getData() != null) {
			for (AlarmSettingBean item : this.getData()) {
				item.setSetting(false);
				if (item.getMode() == mode) {
					item.setSetting(true);
				}
			}
			this.notifyDataSetChanged();
		}
	}

}
