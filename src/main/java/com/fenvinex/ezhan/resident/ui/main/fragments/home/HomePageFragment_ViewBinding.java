/*
 * Connects a HomePageFragment to the views of its inflated layout for ButterKnife. The constructor
 * looks up each required view in source by id, casts it where a typed field is needed, and stores
 * it in the fragment's fields. It then attaches debounced click listeners that forward to the
 * fragment's handler methods. Views that carry listeners are also kept in this binding's own
 * fields so unbind can detach them. unbind may run only once, and afterwards the fragment's bound
 * fields are null again.
 */
package com.fenvinex.ezhan.resident.ui.main.fragments.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshNestedScrollView;

public class HomePageFragment_ViewBinding<T extends HomePageFragment> implements Unbinder {
  /**
   * The fragment being bound; unbind clears it and uses it to detect a second call.
   */
  protected T target;

  /**
   * Each view with a click listener is kept here so unbind can remove the listener; the
   * sound-invite, monitor and park-car views are referenced nowhere else in this binding.
   */
  private View viewTitle;

  private View viewPublishMessage;

  private View viewScan;

  private View viewSoundInvite;

  private View viewMonitor;

  private View viewParkCar;

  public HomePageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the description string only appears in
    // that error message.
    view = Utils.findRequiredView(source, R.id.titleTextView, "field 'mTitleTextView' and method 'titleClick'");
    // castView fails when the found view is not a TextView, so the layout's view type must match
    // the field.
    target.mTitleTextView = Utils.castView(view, R.id.titleTextView, "field 'mTitleTextView'", TextView.class);
    viewTitle = view;
    // The debouncing listener keeps a burst of rapid taps from each reaching titleClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleClick();
      }
    });
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'mRefreshView'", PullToRefreshNestedScrollView.class);
    target.mConvenientBannerBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mConvenientBannerBanner'", ConvenientBanner.class);
    target.mCommentBulterRView = Utils.findRequiredViewAsType(source, R.id.commentBulterRView, "field 'mCommentBulterRView'", RecyclerView.class);
    target.mImageViewActivityTip = Utils.findRequiredViewAsType(source, R.id.img_activity_tip, "field 'mImageViewActivityTip'", ImageView.class);
    target.mActivityRView = Utils.findRequiredViewAsType(source, R.id.activityRView, "field 'mActivityRView'", RecyclerView.class);
    target.mFoundConvenientBanner = Utils.findRequiredViewAsType(source, R.id.foundConvenientBanner, "field 'mFoundConvenientBanner'", ConvenientBanner.class);
    target.mArticlesFoundLayout = Utils.findRequiredView(source, R.id.articles_found_layout, "field 'mArticlesFoundLayout'");
    view = Utils.findRequiredView(source, R.id.publish_message, "field 'mHomePagePublishView' and method 'onPublishMessageClick'");
    // The layout must hold a HomePagePublishView, the rotating bulletin banner, at
    // publish_message, or this cast fails.
    target.mHomePagePublishView = Utils.castView(view, R.id.publish_message, "field 'mHomePagePublishView'", HomePagePublishView.class);
    viewPublishMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPublishMessageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mIViewScan, "field 'mImageScan' and method 'onScanClick'");
    target.mImageScan = Utils.castView(view, R.id.mIViewScan, "field 'mImageScan'", ImageView.class);
    viewScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanClick();
      }
    });
    target.mTopbarView = Utils.findRequiredView(source, R.id.topbarView, "field 'mTopbarView'");
    target.mButtomLine = Utils.findRequiredView(source, R.id.topbarButtomLine, "field 'mButtomLine'");
    // These three rows bind no field and share onClick, which receives the tapped view so one
    // handler serves all of them.
    view = Utils.findRequiredView(source, R.id.layout_sound_invite, "method 'onClick'");
    viewSoundInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_monitor, "method 'onClick'");
    viewMonitor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_park_car, "method 'onClick'");
    viewParkCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields drops the fragment's references to its view hierarchy.
    target.mTitleTextView = null;
    target.mRefreshView = null;
    target.mConvenientBannerBanner = null;
    target.mCommentBulterRView = null;
    target.mImageViewActivityTip = null;
    target.mActivityRView = null;
    target.mFoundConvenientBanner = null;
    target.mArticlesFoundLayout = null;
    target.mHomePagePublishView = null;
    target.mImageScan = null;
    target.mTopbarView = null;
    target.mButtomLine = null;

    // Each listener holds the fragment, so removing it stops the views from pointing back at it.
    viewTitle.setOnClickListener(null);
    viewTitle = null;
    viewPublishMessage.setOnClickListener(null);
    viewPublishMessage = null;
    viewScan.setOnClickListener(null);
    viewScan = null;
    viewSoundInvite.setOnClickListener(null);
    viewSoundInvite = null;
    viewMonitor.setOnClickListener(null);
    viewMonitor = null;
    viewParkCar.setOnClickListener(null);
    viewParkCar = null;

    // Cleared last, because the guard at the top checks this value.
    this.target = null;
  }
}
