/*
 * Butter Knife binding for ChatActivity: the constructor fills the three view fields from the
 * inflated layout and routes back-button taps to click(), and unbind() undoes both so the activity
 * no longer holds the views.
 */
package com.fenvinex.ezhan.resident.ui.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshRecyclerView;

public class ChatActivity_ViewBinding<T extends ChatActivity> implements Unbinder {
  protected T target;

  private View backView;

  public ChatActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from the layout, so a renamed id fails at bind
    // time rather than as a later null.
    target.chatContactsTopBar = Utils.findRequiredView(source, R.id.chatContactsTopBar, "field 'chatContactsTopBar'");
    target.mTVChatHeadTitle = Utils.findRequiredViewAsType(source, R.id.chat_head_title, "field 'mTVChatHeadTitle'", TextView.class);
    target.mRVChatContacts = Utils.findRequiredViewAsType(source, R.id.chat_contacts_recyclerview, "field 'mRVChatContacts'", PullToRefreshRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.chatBackImageView, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chatContactsTopBar = null;
    target.mTVChatHeadTitle = null;
    target.mRVChatContacts = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
