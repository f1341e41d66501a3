/*
 * Connects a UserFragment to its inflated layout. The constructor finds five display widgets and
 * stores them directly into the fragment's fields. It then finds eleven clickable views and gives
 * each a listener that forwards the tap to a matching no-argument method on the fragment. Each
 * clickable view is also kept in a private field here, so that unbind can detach its listener
 * later. The constructor must run before the fragment reads its widget fields; after unbind, both
 * the fragment's fields and this object's references are null.
 */
package com.fenvinex.ezhan.resident.ui.main.fragments.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarFragment_ViewBinding;

/**
 * T may be UserFragment or any subclass of it. The private View fields exist only so unbind can
 * reach the listened views again.
 */
public class UserFragment_ViewBinding<T extends UserFragment> extends BaseTopbarFragment_ViewBinding<T> {
  private View viewUserInfo;

  private View viewUserGood;

  private View viewHouseSwitch;

  private View viewDiscountCoupon;

  private View viewDiscountCredit;

  private View viewShortCut;

  private View viewQRCode;

  private View viewSetting;

  private View viewWalletCredits;

  private View viewSmartHouse;

  private View viewScan;

  public UserFragment_ViewBinding(final T target, View source) {
    super(target, source);

    // Each lookup throws if source has no view with that id or the view is not of the given class;
    // the quoted text names the field in that error message.
    target.mIViewUserAvatar = Utils.findRequiredViewAsType(source, R.id.userFrgIViewUserAvatar, "field 'mIViewUserAvatar'", ImageView.class);
    target.mTViewUserName = Utils.findRequiredViewAsType(source, R.id.userFrgTViewUserName, "field 'mTViewUserName'", TextView.class);
    target.mTViewHouseAddress = Utils.findRequiredViewAsType(source, R.id.userFrgTViewHouseAddress, "field 'mTViewHouseAddress'", TextView.class);
    target.mTViewUserGoodCount = Utils.findRequiredViewAsType(source, R.id.userFrgTViewUserGoodCount, "field 'mTViewUserGoodCount'", TextView.class);
    target.mTViewUserSmartHouseBind = Utils.findRequiredViewAsType(source, R.id.userFrgViewSmartHouseBindText, "field 'mTViewUserSmartHouseBind'", TextView.class);
    // One local variable is reused for every clickable view, so its value is copied into a
    // dedicated field before being reassigned; without that copy, unbind could not reach the view.
    View view = Utils.findRequiredView(source, R.id.userFrgViewUserInfo, "method 'userInfo'");
    viewUserInfo = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a quick double tap calls userInfo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.userFrgViewUserGood, "method 'userGood'");
    viewUserGood = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userGood();
      }
    });
    view = Utils.findRequiredView(source, R.id.UserFrgViewHouseSwitch, "method 'houseSwitch'");
    viewHouseSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.houseSwitch();
      }
    });
    view = Utils.findRequiredView(source, R.id.userFrgViewDiscountCoupon, "method 'discountCoupon'");
    viewDiscountCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.discountCoupon();
      }
    });
    view = Utils.findRequiredView(source, R.id.userFrgViewDiscountCredit, "method 'discountCredit'");
    viewDiscountCredit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.discountCredit();
      }
    });
    view = Utils.findRequiredView(source, R.id.userFrgViewShortCut, "method 'createShortCut'");
    viewShortCut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createShortCut();
      }
    });
    view = Utils.findRequiredView(source, R.id.UserFrgViewQRCode, "method 'showHouseQrCode'");
    viewQRCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHouseQrCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.userFrgViewSetting, "method 'setting'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setting();
      }
    });
    view = Utils.findRequiredView(source, R.id.userFrgViewWalletCredits, "method 'wallet'");
    viewWalletCredits = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wallet();
      }
    });
    view = Utils.findRequiredView(source, R.id.userFrgViewSmartHouse, "method 'smartHouseBind'");
    viewSmartHouse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.smartHouseBind();
      }
    });
    // The fragment must provide a public startCustomCaptureAcitivty method, spelled exactly as
    // here, for this call to resolve.
    view = Utils.findRequiredView(source, R.id.mIViewScan, "method 'startCustomCaptureAcitivty'");
    viewScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startCustomCaptureAcitivty();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind() so the widget fields can still be
    // cleared afterwards.
    T target = (T) this.target;
    super.unbind();

    // Nulling the widget fields lets the old view tree be collected while the fragment object
    // lives on.
    target.mIViewUserAvatar = null;
    target.mTViewUserName = null;
    target.mTViewHouseAddress = null;
    target.mTViewUserGoodCount = null;
    target.mTViewUserSmartHouseBind = null;

    // Each listener is removed before its reference is dropped, because the anonymous listener
    // holds the fragment and would keep it reachable from the view. Once this method has run,
    // every field here is null, so it can run only once.
    viewUserInfo.setOnClickListener(null);
    viewUserInfo = null;
    viewUserGood.setOnClickListener(null);
    viewUserGood = null;
    viewHouseSwitch.setOnClickListener(null);
    viewHouseSwitch = null;
    viewDiscountCoupon.setOnClickListener(null);
    viewDiscountCoupon = null;
    viewDiscountCredit.setOnClickListener(null);
    viewDiscountCredit = null;
    viewShortCut.setOnClickListener(null);
    viewShortCut = null;
    viewQRCode.setOnClickListener(null);
    viewQRCode = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewWalletCredits.setOnClickListener(null);
    viewWalletCredits = null;
    viewSmartHouse.setOnClickListener(null);
    viewSmartHouse = null;
    viewScan.setOnClickListener(null);
    viewScan = null;
  }
}
