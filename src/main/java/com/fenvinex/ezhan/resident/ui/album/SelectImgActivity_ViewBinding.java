/*
 * Looks up the six views that SelectImgActivity declares with @BindView. For the folder label, the
 * preview text and the done text it also sets click listeners that call showPopupWindow, preImags
 * and finishSelectImg. Those three views are kept in fields so that unbind can remove the
 * listeners after it has set the activity's view fields to null. DebouncingOnClickListener ignores
 * rapid repeat clicks, so each method runs once for a quick double tap.
 */
package com.fenvinex.ezhan.resident.ui.album;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity_ViewBinding;

public class SelectImgActivity_ViewBinding<T extends SelectImgActivity> extends BaseTopbarActivity_ViewBinding<T> {
  private View folderTextClickView;
  private View previewClickView;
  private View sendClickView;

  /**
   * The target is final because the anonymous listeners capture it.
   */
  public SelectImgActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // findRequiredView fails with an error when the id is missing from the layout.
    target.mBottomContainer = Utils.findRequiredView(source, R.id.bottomContainer, "field 'mBottomContainer'");
    // The description names both the field and the method, so the error says what needed this
    // view.
    View view = Utils.findRequiredView(source, R.id.folderTextView, "field 'mFolderTextView' and method 'showPopupWindow'");
    // castView checks that the view is a TextView before assigning it.
    target.mFolderTextView = Utils.castView(view, R.id.folderTextView, "field 'mFolderTextView'", TextView.class);
    folderTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPopupWindow();
      }
    });
    view = Utils.findRequiredView(source, R.id.previewTextView, "field 'mPreviewTextView' and method 'preImags'");
    target.mPreviewTextView = Utils.castView(view, R.id.previewTextView, "field 'mPreviewTextView'", TextView.class);
    previewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.preImags();
      }
    });
    target.mSizeTextView = Utils.findRequiredViewAsType(source, R.id.sizeTextView, "field 'mSizeTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.selectImgActTViewSend, "field 'mSendTextView' and method 'finishSelectImg'");
    target.mSendTextView = Utils.castView(view, R.id.selectImgActTViewSend, "field 'mSendTextView'", TextView.class);
    sendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishSelectImg();
      }
    });
    target.mRViewAlbum = Utils.findRequiredViewAsType(source, R.id.selectImgActRView, "field 'mRViewAlbum'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mBottomContainer = null;
    target.mFolderTextView = null;
    target.mPreviewTextView = null;
    target.mSizeTextView = null;
    target.mSendTextView = null;
    target.mRViewAlbum = null;

    // Removing the listeners drops their captured target reference along with the stored views.
    folderTextClickView.setOnClickListener(null);
    folderTextClickView = null;
    previewClickView.setOnClickListener(null);
    previewClickView = null;
    sendClickView.setOnClickListener(null);
    sendClickView = null;
  }
}
