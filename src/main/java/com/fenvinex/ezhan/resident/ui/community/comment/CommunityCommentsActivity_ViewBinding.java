/*
 * Wires three views of CommunityCommentsActivity and its two handlers. btnSubmit becomes mBtnSend
 * and calls sendComment through a debouncing click listener. eTextContent becomes mETextContent,
 * with a TextWatcher that calls contentTextChange on each change. eTextContentInputNum becomes
 * mTViewInputNum. unbind reverses this after the base unbind: it nulls the fields, detaches the
 * listener and the watcher, and drops the saved views.
 */
package com.fenvinex.ezhan.resident.ui.community.comment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopBarListActivity_ViewBinding;

public class CommunityCommentsActivity_ViewBinding<T extends CommunityCommentsActivity> extends BaseTopBarListActivity_ViewBinding<T> {
  /**
   * The bound views are kept so unbind can detach the listener and the watcher from the same
   * objects.
   */
  private View submitView;
  private View contentView;
  private TextWatcher contentWatcher;

  public CommunityCommentsActivity_ViewBinding(final T target, View source) {
    super(target, source);
    // Required lookups throw if the layout lacks the id, so the layout must contain all three
    // views.
    View view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'mBtnSend' and method 'sendComment'");
    target.mBtnSend = Utils.castView(view, R.id.btnSubmit, "field 'mBtnSend'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.eTextContent, "field 'mETextContent' and method 'contentTextChange'");
    target.mETextContent = Utils.castView(view, R.id.eTextContent, "field 'mETextContent'", EditText.class);
    contentView = view;
    contentWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.contentTextChange();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(contentWatcher);
    target.mTViewInputNum = Utils.findRequiredViewAsType(source, R.id.eTextContentInputNum, "field 'mTViewInputNum'", TextView.class);
  }

  @Override
  public void unbind() {
    // Read before super.unbind(), which may clear this.target.
    T target = this.target;
    super.unbind();
    target.mBtnSend = null;
    target.mETextContent = null;
    target.mTViewInputNum = null;

    // Detaching the handlers stops later clicks and text changes from reaching the unbound
    // activity.
    submitView.setOnClickListener(null);
    submitView = null;
    ((TextView) contentView).removeTextChangedListener(contentWatcher);
    contentWatcher = null;
    contentView = null;
  }
}
