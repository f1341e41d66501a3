/*
 * Binds BaseTopbarActivity's top bar views to its fields by id. It attaches debounced click
 * listeners that call onBackPressed for the back image and onRightViewClick for the right image.
 * The target and both clicked views are held so that unbind can clear the fields, remove the
 * listeners and drop the target. unbind works only once; a second call finds target null and
 * throws.
 */
package com.fenvinex.ezhan.resident.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;

public class BaseTopbarActivity_ViewBinding<T extends BaseTopbarActivity> implements Unbinder {
  /**
   * Protected so that subclass bindings can read it; it is null after unbind.
   */
  protected T target;

  private View backView;

  private View rightView;

  public BaseTopbarActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Every lookup is required. A missing id, or a view of the wrong class in a typed lookup,
    // fails with an error naming the field.
    target.mTopbarView = Utils.findRequiredView(source, R.id.topbarView, "field 'mTopbarView'");
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'mTitleTextView'", TextView.class);
    target.mSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitleTextView, "field 'mSubtitleTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.backImageView, "field 'mBackImageView' and method 'onBackPressed'");
    target.mBackImageView = Utils.castView(view, R.id.backImageView, "field 'mBackImageView'", ImageView.class);
    // Kept so that unbind can remove the listener set next.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    target.mOperationContainer = Utils.findRequiredViewAsType(source, R.id.operationContainer, "field 'mOperationContainer'", LinearLayout.class);
    target.topbarButtomLine = Utils.findRequiredView(source, R.id.topbarButtomLine, "field 'topbarButtomLine'");
    view = Utils.findRequiredView(source, R.id.topbarRightView, "field 'mRightView' and method 'onRightViewClick'");
    target.mRightView = Utils.castView(view, R.id.topbarRightView, "field 'mRightView'", ImageView.class);
    rightView = view;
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
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopbarView = null;
    target.mTitleTextView = null;
    target.mSubtitleTextView = null;
    target.mBackImageView = null;
    target.mOperationContainer = null;
    target.topbarButtomLine = null;
    target.mRightView = null;
    target.mLoadingView = null;

    // Removing the listeners means the views no longer refer back to the activity.
    backView.setOnClickListener(null);
    backView = null;
    rightView.setOnClickListener(null);
    rightView = null;

    this.target = null;
  }
}
