/*
 * Binds each chat contact to a list row: nickname, a preview of the last message, an unread badge
 * and the avatar. Items arrive untyped and are cast to IMContactDetailBean, so the list must hold
 * only that type.
 */
package com.fenvinex.ezhan.resident.ui.chat;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynonex.o2o.resident.event.resident.bean.IMContactDetailBean;
import com.fenvinex.ezhan.resident.R;

import java.util.List;

import unnamed.IMManager;
import unnamed.ImageLoadUtils;

public class ContactsAdapter extends BaseQuickAdapter {
    public ContactsAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        IMContactDetailBean contact = (IMContactDetailBean)item;
        bindContact(helper, contact);
    }

    protected void bindContact(BaseViewHolder helper,IMContactDetailBean item){
        helper.setText(R.id.contact_item_name, item.getAccount().getNick_name());
        if (item.getLastMessage().getType() == IMManager.TYPE_TEXT) {
            helper.setText(R.id.contact_item_glimpse, item.getLastMessage().getContent());
        } else if (item.getLastMessage().getType() == IMManager.TYPE_IMAGE){
            helper.setText(R.id.contact_item_glimpse, "[图片]");
        }
        //未读消息显示
        if (item.getRelation().getUnReadCount() == 0) {
            // setGone takes a visibility flag, so false hides the badge; a count of 3 shows the
            // badge with the text "3".
            helper.setGone(R.id.contact_unread_count, false);
        } else {
            String count = String.valueOf(item.getRelation().getUnReadCount());
            helper.setGone(R.id.contact_unread_count, true);
            helper.setText(R.id.contact_unread_count, count);
        }

        ImageView img = helper.getView(R.id.contact_item_avatar);
        ImageLoadUtils.displayImage(img, item.getAccount().getHead_url(), 17);
    }
}
