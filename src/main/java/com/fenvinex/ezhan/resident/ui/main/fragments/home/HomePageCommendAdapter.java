/*
 * Fills the home page grid of recommended modules, showing each ModuleGroupBean's name and an icon
 * that ButlerIconHelper picks by the module's sn. Rows are built as the nested ViewHolder, which
 * looks up its icon and name views once at creation. setNewData pads short lists with a trailing
 * entry whose sn is "more".
 */
package com.fenvinex.ezhan.resident.ui.main.fragments.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynonex.o2o.resident.event.resident.bean.ModuleGroupBean;
import com.fenvinex.ezhan.resident.R;

import java.util.List;

import unnamed.ButlerIconHelper;

public class HomePageCommendAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindModule((ViewHolder) holder, (ModuleGroupBean) item);
    }

    public HomePageCommendAdapter() {
        super(R.layout.item_home_page_commend_bulter,null);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new ViewHolder(view);
    }

    protected void bindModule(ViewHolder helper, ModuleGroupBean item) {
        helper.nameView.setText(item.getName());
        helper.iconView.setImageResource(ButlerIconHelper.getButlerIcon(item.getSn()));
    }

    @Override
    public void setNewData(List data) {

        // A list of fewer than eight gets the extra entry appended to the caller's own list
        // object, so five modules become six cells. A list of eight or more, or null, is passed on
        // unchanged.
        if(data != null && data.size()<8){
            data.add(new ModuleGroupBean("","更多服务","more",null,1));
        }
        super.setNewData(data);
    }

    public static class ViewHolder extends BaseViewHolder {
        private ImageView iconView;
        private TextView nameView;

        public ViewHolder(View view) {
            super(view);
            iconView = (ImageView)view.findViewById(R.id.icon);
            nameView = (TextView)view.findViewById(R.id.name);
        }
    }
}
