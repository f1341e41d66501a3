/*
 * Connects MainActivity to its layout. It fills the three view fields and sends check changes of
 * the four tab buttons to the matching show*Page methods. Unlock button clicks go to unLock
 * through a debouncing listener. Each wired view is kept so unbind can detach its listener and
 * clear the activity's fields.
 */
package com.fenvinex.ezhan.resident.ui.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  private View lifePageView;

  private View communityPageView;

  private View butlerPageView;

  private View settingPageView;

  private View unlockView;

  /**
   * findRequiredView and findRequiredViewAsType throw if the id is missing or the type does not
   * match. The given description names the field or method in the error.
   */
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mMainActRGroupButtomBar = Utils.findRequiredViewAsType(source, R.id.MainActRGroupButtomBar, "field 'mMainActRGroupButtomBar'", RadioGroup.class);
    target.mVPagerContent = Utils.findRequiredViewAsType(source, R.id.mainActVPagerContent, "field 'mVPagerContent'", ViewPager.class);
    target.mIVUnlock = Utils.findRequiredViewAsType(source, R.id.MainActIV3, "field 'mIVUnlock'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.MainActRBtn1, "method 'showLifePage'");
    lifePageView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.showLifePage(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.MainActRBtn2, "method 'showCommunityPage'");
    communityPageView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.showCommunityPage(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.MainActRBtn4, "method 'showButlerPage'");
    butlerPageView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.showButlerPage(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.MainActRBtn5, "method 'showSettingPage'");
    settingPageView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.showSettingPage(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.MainActRBtn3, "method 'unLock'");
    unlockView = view;
    // The debouncing listener drops clicks that follow another click too quickly. This works
    // alongside unLock's own pending-event check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unLock();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of this method, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to the views.
    target.mMainActRGroupButtomBar = null;
    target.mVPagerContent = null;
    target.mIVUnlock = null;

    ((CompoundButton) lifePageView).setOnCheckedChangeListener(null);
    lifePageView = null;
    ((CompoundButton) communityPageView).setOnCheckedChangeListener(null);
    communityPageView = null;
    ((CompoundButton) butlerPageView).setOnCheckedChangeListener(null);
    butlerPageView = null;
    ((CompoundButton) settingPageView).setOnCheckedChangeListener(null);
    settingPageView = null;
    // Listeners are detached before the stored views are dropped, so later clicks or check changes
    // no longer call into the activity.
    unlockView.setOnClickListener(null);
    unlockView = null;

    this.target = null;
  }
}
