/*
 * Shows the community menu as a vertical list of sections: each row is a title above a grid of
 * that section's menu items, and every grid shares the one item click listener passed in at
 * construction.
 */
package com.fenvinex.ezhan.resident.ui.main.fragments.xzjcommunity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvinex.ezhan.resident.R;

import java.util.List;

import unnamed.CommunityAdapter;
import unnamed.Section;

public class XzjCommunityAdapter extends BaseQuickAdapter {

    private AdapterView.OnItemClickListener itemClickListener;

    /**
     * The casts hold because createBaseViewHolder below always returns a ViewHolder and the
     * constructor takes a List of Section.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        this.bindMenuGroup((ViewHolder) helper, (Section) item);
    }

    public XzjCommunityAdapter(List<Section> data, AdapterView.OnItemClickListener mOnItemClickListener) {
        super(R.layout.xzj_community_item_group, data);
        this.itemClickListener=mOnItemClickListener;
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new ViewHolder(view);
    }

    protected void bindMenuGroup(ViewHolder holder, Section item) {
        holder.titleView.setText(item.getTitle());
        // A fresh grid adapter is built on every bind, so a recycled row never shows the previous
        // section's items.
        holder.gridView.setAdapter(new CommunityAdapter(mContext, item.getItems()));
        holder.gridView.setOnItemClickListener(itemClickListener);
    }

    public static class ViewHolder extends BaseViewHolder {
        private TextView titleView;
        private GridView gridView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder here, not on each bind.
            this.titleView = (TextView) itemView.findViewById(R.id.tViewGroup);
            this.gridView = (GridView) itemView.findViewById(R.id.gridView);
        }
    }
}
