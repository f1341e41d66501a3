/*
 * Connects the title, rating bar and comment fields of EstateEvaluationSendActivity, and its
 * submit method, to views in the given source view. unbind clears them again. Missing views fail
 * on lookup with the field or method name in the error.
 */
package com.fenvinex.ezhan.resident.ui.community.estateevaluation;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity_ViewBinding;

public class EstateEvaluationSendActivity_ViewBinding<T extends EstateEvaluationSendActivity> extends BaseTopbarActivity_ViewBinding<T> {
  /**
   * Kept so unbind can remove the listener it set.
   */
  private View submitView;

  public EstateEvaluationSendActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.mTViewTitle = Utils.findRequiredViewAsType(source, R.id.tViewTitle, "field 'mTViewTitle'", TextView.class);
    target.mRBar = Utils.findRequiredViewAsType(source, R.id.estateEvaluationActRBarStar, "field 'mRBar'", RatingBar.class);
    target.mETextContent = Utils.findRequiredViewAsType(source, R.id.estateEvaluationActETextContent, "field 'mETextContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'submit'");
    submitView = view;
    // Debouncing ignores a quick second tap, so one submission is posted per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is taken before super.unbind(), and the fields are cleared through it.
    T target = this.target;
    super.unbind();

    target.mTViewTitle = null;
    target.mRBar = null;
    target.mETextContent = null;

    // Removing the listener drops the button's reference back to the activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
