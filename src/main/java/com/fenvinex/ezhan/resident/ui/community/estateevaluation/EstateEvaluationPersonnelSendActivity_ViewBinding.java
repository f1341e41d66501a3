/*
 * Connects the @BindView fields and the @OnClick submit method of
 * EstateEvaluationPersonnelSendActivity to views in the given source view, and unbind undoes it.
 * Each lookup is by id. The description string names the field or method in the error thrown when
 * a view is missing or has the wrong type.
 */
package com.fenvinex.ezhan.resident.ui.community.estateevaluation;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity_ViewBinding;
import com.fenvinex.ezhan.resident.ui.widget.CircleImageView;

public class EstateEvaluationPersonnelSendActivity_ViewBinding<T extends EstateEvaluationPersonnelSendActivity> extends BaseTopbarActivity_ViewBinding<T> {
  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View submitView;

  public EstateEvaluationPersonnelSendActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.mETextContent = Utils.findRequiredViewAsType(source, R.id.estateEvaluationActETextContent, "field 'mETextContent'", EditText.class);
    target.mIViewAvatar = Utils.findRequiredViewAsType(source, R.id.estateEvalActIViewUserAvatar, "field 'mIViewAvatar'", CircleImageView.class);
    target.mTViewName = Utils.findRequiredViewAsType(source, R.id.estateEvalActTviewName, "field 'mTViewName'", TextView.class);
    target.mTViewSub = Utils.findRequiredViewAsType(source, R.id.estateEvalActTviewSub, "field 'mTViewSub'", TextView.class);
    target.mRBtnLick = Utils.findRequiredViewAsType(source, R.id.rBtnViewLick, "field 'mRBtnLick'", RadioButton.class);
    target.mRBtnUnlick = Utils.findRequiredViewAsType(source, R.id.rBtnViewUnlick, "field 'mRBtnUnlick'", RadioButton.class);
    // The submit button is looked up without a type, since only a click listener is attached to
    // it.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'submit'");
    submitView = view;
    // DebouncingOnClickListener ignores taps that come right after another one, so a double tap
    // sends only one submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind(). The fields below are then cleared
    // through that local.
    T target = this.target;
    super.unbind();

    target.mETextContent = null;
    target.mIViewAvatar = null;
    target.mTViewName = null;
    target.mTViewSub = null;
    target.mRBtnLick = null;
    target.mRBtnUnlick = null;

    // Removing the listener drops its reference to the target activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
