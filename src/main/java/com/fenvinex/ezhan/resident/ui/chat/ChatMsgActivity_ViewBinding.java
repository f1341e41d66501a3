/*
 * Butter Knife binding for ChatMsgActivity: the constructor fills the six view fields from the
 * layout and routes taps on the back and image buttons to clickBack() and sendImg(). unbind()
 * clears the fields and both listeners, and may run only once.
 */
package com.fenvinex.ezhan.resident.ui.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshRecyclerView;

public class ChatMsgActivity_ViewBinding<T extends ChatMsgActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View sendImgView;

  public ChatMsgActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout, so the activity's fields are
    // non-null once binding succeeds.
    target.msgTopBar = Utils.findRequiredView(source, R.id.chat_Msg_top_bar, "field 'msgTopBar'");
    target.msgTopText = Utils.findRequiredViewAsType(source, R.id.chat_Msg_title, "field 'msgTopText'", TextView.class);
    target.msgTextInput = Utils.findRequiredViewAsType(source, R.id.msg_text_input, "field 'msgTextInput'", EditText.class);
    target.msgRecyclerView = Utils.findRequiredViewAsType(source, R.id.msg_recycler_view, "field 'msgRecyclerView'", PullToRefreshRecyclerView.class);
    target.msgBottomGridLayout = Utils.findRequiredViewAsType(source, R.id.msg_bottom_bar, "field 'msgBottomGridLayout'", GridLayout.class);
    target.msgBtnMore = Utils.findRequiredViewAsType(source, R.id.msg_btn_more, "field 'msgBtnMore'", ImageButton.class);
    View view;
    view = Utils.findRequiredView(source, R.id.chat_Msg_Back, "method 'clickBack'");
    backView = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap does
    // not call the method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    // The local view is reused, and each button is also kept in its own field so unbind() can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.msg_send_img, "method 'sendImg'");
    sendImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendImg();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.msgTopBar = null;
    target.msgTopText = null;
    target.msgTextInput = null;
    target.msgRecyclerView = null;
    target.msgBottomGridLayout = null;
    target.msgBtnMore = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // finished activity.
    backView.setOnClickListener(null);
    backView = null;
    sendImgView.setOnClickListener(null);
    sendImgView = null;

    this.target = null;
  }
}
