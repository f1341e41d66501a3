/*
 * Binds each module group to one list row that shows an icon chosen by its sn and its name; the
 * nested holder looks up the row views once, and convert fills them.
 */
package com.fenvinex.ezhan.resident.ui.main.fragments.smart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynonex.o2o.resident.event.resident.bean.ModuleGroupBean;
import com.fenvinex.ezhan.resident.R;

import unnamed.ButlerIconHelper;

public class SmartBulterAdapter extends BaseQuickAdapter<ModuleGroupBean, SmartBulterAdapter.ViewHolder> {

    public SmartBulterAdapter() {
        super(R.layout.item_smart_bulter);
    }

    @Override
    protected void convert(ViewHolder helper, ModuleGroupBean item) {
        // The icon resource comes from ButlerIconHelper keyed by sn. SmartFragment drops server
        // groups whose lookup returns -1 before handing data here, but its default modules are not
        // filtered.
        helper.itemIcon.setImageResource(ButlerIconHelper.getSmartButlerIcon(item.getSn()));
        helper.itemTitle.setText(item.getName());
        helper.itemDesc.setText(item.getName());
    }

    public class ViewHolder extends BaseViewHolder {

        private ImageView itemIcon;
        private TextView itemTitle;
        private TextView itemDesc;

        /**
         * Resolves the three row views once when the holder is built, so convert only sets their
         * content.
         */
        public ViewHolder(View view) {
            super(view);
            itemIcon = (ImageView) view.findViewById(R.id.item_smart_icon);
            itemTitle = (TextView) view.findViewById(R.id.item_smart_title);
            itemDesc = (TextView) view.findViewById(R.id.item_smart_desc);
        }
    }
}
