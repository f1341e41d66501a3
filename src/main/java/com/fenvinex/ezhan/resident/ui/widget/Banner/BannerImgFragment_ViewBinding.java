/*
 * Butter Knife binding for BannerImgFragment. The constructor finds bannerContentImageView in the
 * source view and assigns it to mIViewShow, and it fails if the view is missing. unbind clears
 * that field and the stored target, so a second unbind throws IllegalStateException.
 */
package com.fenvinex.ezhan.resident.ui.widget.Banner;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;

public class BannerImgFragment_ViewBinding<T extends BannerImgFragment> implements Unbinder {
  protected T target;

  public BannerImgFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mIViewShow = Utils.findRequiredViewAsType(source, R.id.bannerContentImageView, "field 'mIViewShow'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIViewShow = null;

    this.target = null;
  }
}
