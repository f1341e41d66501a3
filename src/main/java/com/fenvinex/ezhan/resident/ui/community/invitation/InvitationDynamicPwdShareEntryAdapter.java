/*
 * Renders the share-channel grid, showing each ShareEntry as an icon and a label.
 * createBaseViewHolder supplies the class's own ViewHolder, so convert can cast the holder and
 * pass it, with the cast entry, to bindItem. The data starts out null, and the caller fills it
 * with setNewData.
 */
package com.fenvinex.ezhan.resident.ui.community.invitation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvinex.ezhan.resident.R;

public class InvitationDynamicPwdShareEntryAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder baseHelper, Object item) {
        // The cast holds because createBaseViewHolder always builds this ViewHolder.
        InvitationDynamicPwdShareEntryAdapter.ViewHolder helper = (InvitationDynamicPwdShareEntryAdapter.ViewHolder) baseHelper;

        bindItem(helper, (ShareEntry) item);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new ViewHolder(view);
    }

    public InvitationDynamicPwdShareEntryAdapter() {
        // Uses the dynamic_pwd_share_item row layout and starts with no data.
        super(R.layout.dynamic_pwd_share_item, null);
    }

    protected void bindItem(ViewHolder helper, ShareEntry item) {
        helper.iconView.setImageResource(item.getIcon());
        helper.nameView.setText(item.getName());
    }

    public static class ViewHolder extends BaseViewHolder {
        TextView nameView;
        ImageView iconView;

        public ViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder instead of on every bind.
            nameView = (TextView) itemView.findViewById(R.id.text_name);
            iconView = (ImageView) itemView.findViewById(R.id.icon);
        }
    }

    /**
     * type selects the share action in the dialog, icon is a drawable resource id, and name is the
     * label shown under it.
     */
    public static class ShareEntry {
        private Integer type;
        private Integer icon;
        private String name;

        public ShareEntry(Integer type, Integer icon, String name) {
            this.type = type;
            this.icon = icon;
            this.name = name;
        }

        public Integer getType() {
            return type;
        }

        public Integer getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }
    }
}
