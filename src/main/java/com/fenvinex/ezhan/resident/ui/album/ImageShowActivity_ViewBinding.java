/*
 * Looks up the four views that ImageShowActivity declares with @BindView after the base class has
 * bound its own, and casts each to its field's type. findRequiredViewAsType fails with an error
 * naming the field when the id is missing from the layout or has another type. unbind lets the
 * base class clear its views, then sets these four fields back to null.
 */
package com.fenvinex.ezhan.resident.ui.album;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity_ViewBinding;

public class ImageShowActivity_ViewBinding<T extends ImageShowActivity> extends BaseTopbarActivity_ViewBinding<T> {
  public ImageShowActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mVPagerImage = Utils.findRequiredViewAsType(source, R.id.imageShowActVPager, "field 'mVPagerImage'", ViewPager.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.bottom_time, "field 'timeText'", TextView.class);
    target.areaText = Utils.findRequiredViewAsType(source, R.id.bottom_area, "field 'areaText'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind() runs, so this class's fields are
    // cleared after the base class has unbound.
    T target = this.target;
    super.unbind();
    target.mVPagerImage = null;
    target.bottomLayout = null;
    target.timeText = null;
    target.areaText = null;
  }
}
