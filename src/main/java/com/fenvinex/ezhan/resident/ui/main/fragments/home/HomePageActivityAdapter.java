/*
 * Binds activity entries to rows of the item_home_page_activity layout, filling in the title,
 * introduction and formatted creation time. Rows are built as the nested ViewHolder, which lets
 * convert cast each holder; every item must be an ActivityBean.
 */
package com.fenvinex.ezhan.resident.ui.main.fragments.home;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynonex.o2o.resident.event.resident.bean.ActivityBean;
import com.fenvinex.ezhan.resident.R;

import java.text.SimpleDateFormat;

public class HomePageActivityAdapter extends BaseQuickAdapter{

    /**
     * Pattern gives a four-digit year, a two-digit month and a two-digit day separated by dots.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindActivity((ViewHolder) holder, (ActivityBean) item);
    }

    public static class ViewHolder extends BaseViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Starts without a data list; rows arrive later through setNewData.
     */
    public HomePageActivityAdapter() {
        super(R.layout.item_home_page_activity,null);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new ViewHolder(view);
    }

    protected void bindActivity(ViewHolder helper, ActivityBean item) {

        helper.setText(R.id.text_title,item.getTitle())
                .setText(R.id.text_desc,item.getIntroduction())
                .setText(R.id.text_date,dateFormat.format(item.getCreateTime()));
    }
}
