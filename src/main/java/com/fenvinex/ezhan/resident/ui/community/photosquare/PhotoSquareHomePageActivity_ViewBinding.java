/*
 * Fills the page activity's @BindView fields from the inflated view and clears them on unbind.
 * Each lookup is required, so a missing id or wrong view type fails at bind time instead of
 * leaving a null field.
 */
package com.fenvinex.ezhan.resident.ui.community.photosquare;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity_ViewBinding;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshGridView;

public class PhotoSquareHomePageActivity_ViewBinding<T extends PhotoSquareHomePageActivity> extends BaseTopbarActivity_ViewBinding<T> {
  public PhotoSquareHomePageActivity_ViewBinding(T target, View source) {
    // The base top-bar activity's bindings are set up first.
    super(target, source);

    target.mGViewPhotos = Utils.findRequiredViewAsType(source, R.id.photoSquareHomePageGridView, "field 'mGViewPhotos'", PullToRefreshGridView.class);
    target.mIViewAvatar = Utils.findRequiredViewAsType(source, R.id.accountCircleView, "field 'mIViewAvatar'", ImageView.class);
    target.mTViewUserName = Utils.findRequiredViewAsType(source, R.id.accountTextView, "field 'mTViewUserName'", TextView.class);
    target.mTViewGroupCount = Utils.findRequiredViewAsType(source, R.id.groupCount, "field 'mTViewGroupCount'", TextView.class);
    target.mTViewPhotoCount = Utils.findRequiredViewAsType(source, R.id.photoCount, "field 'mTViewPhotoCount'", TextView.class);
    target.mTViewlikeCount = Utils.findRequiredViewAsType(source, R.id.likeCount, "field 'mTViewlikeCount'", TextView.class);
    target.mEmptyImageView = Utils.findRequiredViewAsType(source, R.id.emptyTipImageView, "field 'mEmptyImageView'", ImageView.class);
    target.mEmptyTView = Utils.findRequiredViewAsType(source, R.id.emptyTipTextView, "field 'mEmptyTView'", TextView.class);
    // A plain View is wanted here, so no type cast is applied.
    target.mEmptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind, so the clearing below does not depend on the base's
    // state afterwards.
    T target = this.target;

    super.unbind();

    target.mGViewPhotos = null;
    target.mIViewAvatar = null;
    target.mTViewUserName = null;
    target.mTViewGroupCount = null;
    target.mTViewPhotoCount = null;
    target.mTViewlikeCount = null;
    target.mEmptyImageView = null;
    target.mEmptyTView = null;
    target.mEmptyView = null;
  }
}
