/*
 * Renders HouseBean rows. createViewHolder inflates the row layout into a ViewHolder, and
 * bindViewHolder fills it with one house's community name, its construction name or address, and a
 * login marker. Data items must be HouseBean and holders must be this class's ViewHolder, because
 * both are cast without checks.
 */
package com.fenvinex.ezhan.resident.ui.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynonex.o2o.resident.event.resident.bean.HouseBean;
import com.fenvinex.ezhan.resident.R;

import unnamed.BaseRecyclerAdapter;
import unnamed.ImageLoadUtils;
import unnamed.TextViewHelper;

public class HouseListAdapter extends BaseRecyclerAdapter {
    private Context context;

    public HouseListAdapter(Context mContext) {
        this.context = mContext;
    }

    @Override
    public BaseViewHolder2 createViewHolder(ViewGroup parent) {
        return newViewHolder(parent);
    }

    @Override
    public void bindViewHolder(BaseViewHolder2 holder, Object data) {
        bindHouse((ViewHolder) holder, (HouseBean) data);
    }

    public ViewHolder newViewHolder(ViewGroup parent) {
        View view = inflateView(context, R.layout.house_list_item);
        return new ViewHolder(view);
    }

    public void bindHouse(ViewHolder viewHolder, HouseBean data) {
        ImageLoadUtils.displayImage(viewHolder.mIViewImg, "", 9);

        // When there is no community, the title falls back to the empty string passed as the
        // second choice.
        TextViewHelper.setFirstNonEmptyText(viewHolder.mTViewTitle, data.getCommunity() == null ? null : data.getCommunity().getName(), "");
        // The construction's full name takes priority; the plain address is shown only when there
        // is no construction.
        TextViewHelper.setText(viewHolder.mTViewSubtitle, data.getConstruction() == null ? data.getAddr() : data.getConstruction().getFullName());
        // INVISIBLE keeps the marker's space, so rows with and without it line up.
        viewHolder.mTViewLogin.setVisibility(data.isLogin() ? View.VISIBLE : View.INVISIBLE);
    }

    static class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder2 {
        @BindView(R.id.iconImageView)
        ImageView mIViewImg;
        @BindView(R.id.titleTextView)
        TextView mTViewTitle;
        @BindView(R.id.subtitleTextView)
        TextView mTViewSubtitle;
        @BindView(R.id.loginActiveTextView)
        TextView mTViewLogin;
        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the four fields from the row view when the holder is built.
            ButterKnife.bind(this,itemView);
        }
    }

}
