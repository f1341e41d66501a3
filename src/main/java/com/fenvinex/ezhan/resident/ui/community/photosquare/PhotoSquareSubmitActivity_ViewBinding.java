/*
 * Binds the submit screen's four views and its two handlers. Text changes in the input are
 * forwarded to inputTextChange, and clicks on the send view to submit. The input view, watcher and
 * send view are kept so unbind can detach both listeners.
 */
package com.fenvinex.ezhan.resident.ui.community.photosquare;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity_ViewBinding;

public class PhotoSquareSubmitActivity_ViewBinding<T extends PhotoSquareSubmitActivity> extends BaseTopbarActivity_ViewBinding<T> {
  /**
   * Held so unbind can remove the watcher and click listener from the same views they were added
   * to.
   */
  private View inputEditTextView;
  private TextWatcher textWatcher;
  private View submitView;

  public PhotoSquareSubmitActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.inputEditText, "field 'mInputEditText' and method 'inputTextChange'");
    target.mInputEditText = Utils.castView(view, R.id.inputEditText, "field 'mInputEditText'", EditText.class);
    inputEditTextView = view;
    // Only onTextChanged forwards; the other two callbacks do nothing.
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.inputTextChange(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(textWatcher);
    target.mLimitTextView = Utils.findRequiredViewAsType(source, R.id.limitTextView, "field 'mLimitTextView'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.selectImgActTViewSend, "field 'mSubmitTextView' and method 'submit'");
    target.mSubmitTextView = Utils.castView(view, R.id.selectImgActTViewSend, "field 'mSubmitTextView'", TextView.class);
    submitView = view;
    // ButterKnife's debouncing listener drops a repeat click arriving in quick succession, so a
    // double tap calls submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mInputEditText = null;
    target.mLimitTextView = null;
    target.mGridView = null;
    target.mSubmitTextView = null;

    ((TextView) inputEditTextView).removeTextChangedListener(textWatcher);
    textWatcher = null;
    inputEditTextView = null;
    // The click listener is cleared so the send view no longer calls back into the activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
