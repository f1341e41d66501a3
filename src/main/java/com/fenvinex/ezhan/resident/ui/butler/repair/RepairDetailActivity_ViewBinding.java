/*
 * Connects the repair detail screen to its layout. It finds the scroller, the five section views,
 * the bottom bar and the content area by id, and it binds the urge button both as a field and as a
 * click source for urge(). unbind releases the base binding first, then clears every field and
 * detaches the button's listener. A missing required view or a wrong type throws during
 * construction, and the message quotes the field or method named in each description string.
 */
package com.fenvinex.ezhan.resident.ui.butler.repair;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity_ViewBinding;
import com.fenvinex.ezhan.resident.ui.butler.repair.layout.RepairDetailContents;
import com.fenvinex.ezhan.resident.ui.butler.repair.layout.RepairDetailEvalResult;
import com.fenvinex.ezhan.resident.ui.butler.repair.layout.RepairDetailEvalSubmit;
import com.fenvinex.ezhan.resident.ui.butler.repair.layout.RepairDetailResult;
import com.fenvinex.ezhan.resident.ui.butler.repair.layout.RepairDetailTitle;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshScrollView;

public class RepairDetailActivity_ViewBinding<T extends RepairDetailActivity> extends BaseTopbarActivity_ViewBinding<T> {
  /**
   * Kept so that unbind can remove the listener from the urge button after the field itself is
   * cleared.
   */
  private View urgeView;

  public RepairDetailActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.mPullToRefreshScrollView = Utils.findRequiredViewAsType(source, R.id.life_repair_detail_scroller, "field 'mPullToRefreshScrollView'", PullToRefreshScrollView.class);
    target.mDetailTitle = Utils.findRequiredViewAsType(source, R.id.life_repair_detail_title, "field 'mDetailTitle'", RepairDetailTitle.class);
    target.mDetailContents = Utils.findRequiredViewAsType(source, R.id.life_repair_detail_contents, "field 'mDetailContents'", RepairDetailContents.class);
    target.mDetailResult = Utils.findRequiredViewAsType(source, R.id.life_repair_detail_result, "field 'mDetailResult'", RepairDetailResult.class);
    target.mDetailEvalSubmit = Utils.findRequiredViewAsType(source, R.id.life_repair_detail_eval_submit, "field 'mDetailEvalSubmit'", RepairDetailEvalSubmit.class);
    target.mDetailEvalResult = Utils.findRequiredViewAsType(source, R.id.life_repair_detail_eval_result, "field 'mDetailEvalResult'", RepairDetailEvalResult.class);
    View view;
    // One lookup serves both the field and the click binding. castView then checks that it really
    // is a Button.
    view = Utils.findRequiredView(source, R.id.life_repair_detail_urge, "field 'mDetailUrge' and method 'urge'");
    target.mDetailUrge = Utils.castView(view, R.id.life_repair_detail_urge, "field 'mDetailUrge'", Button.class);
    urgeView = view;
    // Butter Knife's DebouncingOnClickListener collapses rapid repeated clicks, so a double tap
    // sends one urge request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.urge();
      }
    });
    // These two are plain Views, so no type cast is applied.
    target.mLayoutButtom = Utils.findRequiredView(source, R.id.layoutButtom, "field 'mLayoutButtom'");
    target.mViewcontent = Utils.findRequiredView(source, R.id.content, "field 'mViewcontent'");
  }

  @Override
  public void unbind() {
    // Copied to a local before super.unbind(), so the clearing below does not depend on
    // this.target afterwards.
    T target = this.target;

    super.unbind();

    target.mPullToRefreshScrollView = null;
    target.mDetailTitle = null;
    target.mDetailContents = null;
    target.mDetailResult = null;
    target.mDetailEvalSubmit = null;
    target.mDetailEvalResult = null;
    target.mDetailUrge = null;
    target.mLayoutButtom = null;
    target.mViewcontent = null;

    // Removing the listener drops its reference to the activity. The urgeView reference is then
    // cleared.
    urgeView.setOnClickListener(null);
    urgeView = null;
  }
}
