/*
 * Renders each monitoring device as a row with a thumbnail, its address and name, and an offline
 * marker. The base adapter asks for holders and bindings through onCreateHolder and onBindHolder,
 * which delegate to createViewHolder and bindItem. Each holder's fields are filled by ButterKnife
 * when it is constructed.
 */
package com.fenvinex.ezhan.resident.ui.community.monitor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynonex.o2o.resident.event.resident.bean.DeviceBean;
import com.fenvinex.ezhan.resident.R;

import unnamed.BaseRecyclerAdapter;
import unnamed.ImageLoadUtils;
import unnamed.StringLists;
import unnamed.TextViewHelper;

public class MonitorListAdapter extends BaseRecyclerAdapter {

  private Context context;

  @Override
  public BaseViewHolder2 onCreateHolder(ViewGroup parent) {
    return createViewHolder(parent);
  }

  @Override
  public void onBindHolder(BaseViewHolder2 holder, Object data) {
    // Each data item must be a DeviceBean and each holder one made by createViewHolder; any other
    // type fails on the cast.
    bindItem((ViewHolder) holder, (DeviceBean) data);
  }

  public MonitorListAdapter(Context context) {
    this.context = context;
  }

  public static class ViewHolder extends BaseViewHolder2 {
    @BindView(R.id.iconImageView) ImageView mIViewImg;
    @BindView(R.id.offlineTextLayout) View mLayoutOffLine;
    @BindView(R.id.localTextView) TextView mTViewMonitorAddr;
    @BindView(R.id.toggleCommonUseImageView) ImageView mIViewToggleCommonUse;

    public ViewHolder(View itemView) {
      super(itemView);
      // Binding happens in the constructor, so the fields are filled before bindItem ever runs.
      ButterKnife.bind(this, itemView);
    }
  }

  public ViewHolder createViewHolder(ViewGroup parent) {
    return new ViewHolder(inflate(context, R.layout.monitor_list_item));
  }

  public void bindItem(ViewHolder viewHolder, DeviceBean data) {
    // The image is reset first, so a recycled holder starts from the same drawable whatever it
    // showed for its previous item.
    viewHolder.mIViewImg.setImageResource(R.drawable.ic_thumbnail_monitor);
    String imgUrl = data.getThumbUrl();
    // A blank thumbnail URL falls back to the default drawable; otherwise the image is loaded from
    // the URL.
    if (StringLists.isBlank(imgUrl)) {
      viewHolder.mIViewImg.setImageResource(R.drawable.default_monitor);
    } else {
      ImageLoadUtils.displayImage(viewHolder.mIViewImg, imgUrl, 6);
    }
    // Address and name are joined with no separator, so "Block A" and "Gate" display as "Block
    // AGate".
    TextViewHelper.setText(viewHolder.mTViewMonitorAddr,
        data.getDeviceAddress() + data.getDeviceName());
    viewHolder.mLayoutOffLine.setVisibility(data.isOnline() ? View.GONE : View.VISIBLE);
    // The common-use toggle is hidden on every row.
    viewHolder.mIViewToggleCommonUse.setVisibility(View.GONE);
  }
}
