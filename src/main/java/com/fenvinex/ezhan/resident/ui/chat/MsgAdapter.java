/*
 * Binds one chat message to a row that holds both a left and a right layout and shows only one of
 * them: right for messages from the signed-in account, left for everyone else. Within the chosen
 * side it fills the sender's name, formatted time and avatar, then shows either the text view or
 * the image view depending on the message type. Items are cast to IMMessageBean, so the list must
 * hold only that type.
 */
package com.fenvinex.ezhan.resident.ui.chat;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynonex.o2o.resident.event.resident.bean.IMMessageBean;
import com.fenvinex.ezhan.resident.R;

import java.util.List;

import unnamed.DisplayUtils;
import unnamed.IMManager;
import unnamed.ImageLoadUtils;

public class MsgAdapter extends BaseQuickAdapter {
    public MsgAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        IMMessageBean message = (IMMessageBean)item;
        bindMessage(helper, message);
    }

    protected void bindMessage(BaseViewHolder helper,IMMessageBean item) {
        //自己的消息，显示头像在右边
        if(item.getFrom_account_id().longValue() == IMManager.getInstance().getAccountBean().getId()){
            // Both sides are set on every bind because rows are recycled; a row last used for the
            // other side would otherwise keep showing it.
            helper.setGone(R.id.left_layout, false);
            helper.setGone(R.id.right_layout, true);
            helper.setText(R.id.msg_right_name, item.getFromAccount().getNick_name());
            helper.setText(R.id.right_time, DisplayUtils.formatTime(item.getCreated_at()));

            ImageView img = helper.getView(R.id.right_head_img);
            ImageLoadUtils.displayImage(img, item.getFromAccount().getHead_url(), 17);

            //文本消息显示
            if (item.getType() == IMManager.TYPE_TEXT) {
                helper.setGone(R.id.right_img_msg, false);
                helper.setGone(R.id.right_msg, true);
                helper.setText(R.id.right_msg, item.getContent());

                //图片消息显示
            } else if (item.getType() == IMManager.TYPE_IMAGE) {
                // For image messages the content is handed to the image loader as the picture's
                // location, and the text view stays hidden.
                helper.setGone(R.id.right_img_msg, true);
                helper.setGone(R.id.right_msg, false);

                ImageView imgMsg = helper.getView(R.id.right_img_msg);
                ImageLoadUtils.displayImage(imgMsg, item.getContent(), 17);
            }

            //别人发来的消息，显示头像在左边
        } else {
            helper.setGone(R.id.left_layout, true);
            helper.setGone(R.id.right_layout, false);
            helper.setText(R.id.msg_left_name, item.getFromAccount().getNick_name());
            helper.setText(R.id.left_time, DisplayUtils.formatTime(item.getCreated_at()));

            ImageView img = helper.getView(R.id.left_head_img);
            ImageLoadUtils.displayImage(img, item.getFromAccount().getHead_url(), 17);

            //文本消息显示
            if (item.getType() == IMManager.TYPE_TEXT) {
                helper.setGone(R.id.left_img_msg, false);
                helper.setGone(R.id.left_msg, true);
                helper.setText(R.id.left_msg,item.getContent());

                //图片消息显示
            } else if (item.getType() == IMManager.TYPE_IMAGE) {
                helper.setGone(R.id.left_img_msg, true);
                helper.setGone(R.id.left_msg, false);

                ImageView imgMsg = helper.getView(R.id.left_img_msg);
                ImageLoadUtils.displayImage(imgMsg, item.getContent(), 17);
            }
        }
    }
}
