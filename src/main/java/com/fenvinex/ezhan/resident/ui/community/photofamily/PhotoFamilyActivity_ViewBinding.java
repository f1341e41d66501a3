/*
 * Adds this activity's add button to the base recycler binding: the base constructor binds its own
 * views first, then this one stores the button and sends clicks to addPhoto through a debouncing
 * listener. unbind lets the base class unbind, then clears the button field and removes its
 * listener.
 */
package com.fenvinex.ezhan.resident.ui.community.photofamily;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopBarRecyclerActivity_ViewBinding;

public class PhotoFamilyActivity_ViewBinding<T extends PhotoFamilyActivity> extends BaseTopBarRecyclerActivity_ViewBinding<T> {
  /**
   * Keeps the add button so its click listener can be removed in unbind.
   */
  private View viewAddImage;

  public PhotoFamilyActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Required lookup: the constructor throws if addImageView is missing from source.
    view = Utils.findRequiredView(source, R.id.addImageView, "field 'mViewAdd' and method 'addPhoto'");
    target.mViewAdd = view;
    viewAddImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPhoto();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied before super.unbind(), so this method still holds the target to clear mViewAdd
    // whatever the base does with the shared target field.
    T target = this.target;

    super.unbind();

    target.mViewAdd = null;

    viewAddImage.setOnClickListener(null);
    viewAddImage = null;
  }
}
