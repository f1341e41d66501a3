/*
 * Binds the list fragment's top bar views to its fields by id, on top of the parent binding, and
 * routes clicks on the right image to onRightViewClick. unbind reverses this: it clears every
 * field set here and detaches the click listener, so the views no longer point back at the
 * fragment.
 */
package com.fenvinex.ezhan.resident.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;

public class BaseTopBarListFragment_ViewBinding<T extends BaseTopBarListFragment> extends BaseListFragment_ViewBinding<T> {
  private View rightView;


  public BaseTopBarListFragment_ViewBinding(final T target, View source) {
    super(target, source);

    // Each required lookup fails with an error naming the field if the id is absent, so the layout
    // must contain every one of these ids.
    target.mTopbarView = Utils.findRequiredView(source, R.id.topbarView, "field 'mTopbarView'");
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'mTitleTextView'", TextView.class);
    target.mSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitleTextView, "field 'mSubtitleTextView'", TextView.class);
    target.mBackImageView = Utils.findRequiredViewAsType(source, R.id.backImageView, "field 'mBackImageView'", ImageView.class);
    target.mOperationContainer = Utils.findRequiredViewAsType(source, R.id.operationContainer, "field 'mOperationContainer'", LinearLayout.class);
    target.topbarButtomLine = Utils.findRequiredView(source, R.id.topbarButtomLine, "field 'topbarButtomLine'");
    View view = Utils.findRequiredView(source, R.id.topbarRightView, "field 'mRightView' and method 'onRightViewClick'");
    // castView also fails if the view is not an ImageView. The raw view is kept in rightView so
    // that unbind can remove its listener.
    target.mRightView = Utils.castView(view, R.id.topbarRightView, "field 'mRightView'", ImageView.class);
    rightView = view;
    // The debouncing listener ignores a click that arrives too soon after an earlier one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightViewClick();
      }
    });
    target.mLoadingView = Utils.findRequiredView(source, R.id.loading, "field 'mLoadingView'");
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind, so the fields below can still be
    // cleared if the parent drops its reference.
    T target = this.target;

    super.unbind();

    target.mTopbarView = null;
    target.mTitleTextView = null;
    target.mSubtitleTextView = null;
    target.mBackImageView = null;
    target.mOperationContainer = null;
    target.topbarButtomLine = null;
    target.mRightView = null;
    target.mLoadingView = null;

    rightView.setOnClickListener(null);
    rightView = null;
  }
}
