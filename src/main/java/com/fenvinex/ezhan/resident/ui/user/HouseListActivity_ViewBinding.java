/*
 * Binds HouseListActivity's list view with a type-checked lookup and wires the add button to
 * houseAdd. unbind clears the list field and detaches the button's listener.
 */
package com.fenvinex.ezhan.resident.ui.user;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity_ViewBinding;

public class HouseListActivity_ViewBinding<T extends HouseListActivity> extends BaseTopbarActivity_ViewBinding<T> {
  private View houseAddView;

  public HouseListActivity_ViewBinding(T target, View source) {
    super(target, source);

    // The typed lookup fails if the view with this id is not a ListView.
    target.mLViewHouse = Utils.findRequiredViewAsType(source, R.id.hoseListActLViewHouse, "field 'mLViewHouse'", ListView.class);
    View view = Utils.findRequiredView(source, R.id.houseListActBtnAdd, "method 'houseAdd'");
    houseAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.houseAdd();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied before super.unbind so the list field can still be nulled afterwards.
    T target = this.target;
    super.unbind();

    target.mLViewHouse = null;

    houseAddView.setOnClickListener(null);
    houseAddView = null;
  }
}
