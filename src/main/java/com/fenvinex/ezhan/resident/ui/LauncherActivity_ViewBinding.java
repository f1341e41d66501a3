/*
 * Binds LauncherActivity's views by id, wires its three clickable views to the activity's methods,
 * and undoes all of it in unbind. The constructor assigns the logo, button layout, ad image and
 * skip text fields, each looked up through Utils.findRequiredView. It keeps each clicked view so
 * unbind can remove its listener. The skip text is both a bound field and the trigger for
 * nextPage.
 */
package com.fenvinex.ezhan.resident.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;

public class LauncherActivity_ViewBinding<T extends LauncherActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach these listeners.
   */
  private View jumpView;
  private View loginView;
  private View registerView;

  public LauncherActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mLayoutLogo = Utils.findRequiredView(source, R.id.launcherActLayoutLogo, "field 'mLayoutLogo'");
    target.mLayoutBtn = Utils.findRequiredView(source, R.id.launcherActLayoutBtn, "field 'mLayoutBtn'");
    target.mIViewAD = Utils.findRequiredViewAsType(source, R.id.launcherActImageAD, "field 'mIViewAD'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.launcherActJump, "field 'mTViewJump' and method 'nextPage'");
    target.mTViewJump = Utils.castView(view, R.id.launcherActJump, "field 'mTViewJump'", TextView.class);
    jumpView = view;
    // A debouncing listener, so a quick double tap does not run nextPage twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.launcherActBtnLogin, "method 'goToLogin'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.launcherActBtnRegister, "method 'goToRegister'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToRegister();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutLogo = null;
    target.mLayoutBtn = null;
    target.mIViewAD = null;
    target.mTViewJump = null;

    jumpView.setOnClickListener(null);
    jumpView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;

    this.target = null;
  }
}
