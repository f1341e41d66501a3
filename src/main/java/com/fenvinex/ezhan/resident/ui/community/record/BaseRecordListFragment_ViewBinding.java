/*
 * Fills BaseRecordListFragment's list, header and text views from source and sets all six to null
 * on unbind. The fragment's setters (setTitle, setCount, setListAdapter and the rest) use these
 * fields without a null check, so they may be called only while bound.
 */
package com.fenvinex.ezhan.resident.ui.community.record;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;

public class BaseRecordListFragment_ViewBinding<T extends BaseRecordListFragment> implements Unbinder {
  protected T target;

  public BaseRecordListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.recordListFragListView, "field 'mListView'", ListView.class);
    // Found as a plain View, since the fragment only sets its background colour.
    target.mHeadView = Utils.findRequiredView(source, R.id.recordListFragLayoutHead, "field 'mHeadView'");
    target.mTViewTitle = Utils.findRequiredViewAsType(source, R.id.recordListFragTViewTitle, "field 'mTViewTitle'", TextView.class);
    target.mTViewSubtitle = Utils.findRequiredViewAsType(source, R.id.recordListFragTViewSubtitle, "field 'mTViewSubtitle'", TextView.class);
    target.mTViewCount = Utils.findRequiredViewAsType(source, R.id.recordListFragTViewCount, "field 'mTViewCount'", TextView.class);
    target.mTViewEmpty = Utils.findRequiredViewAsType(source, R.id.recordListFragTViewEmpty, "field 'mTViewEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run; the second call throws rather than clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mHeadView = null;
    target.mTViewTitle = null;
    target.mTViewSubtitle = null;
    target.mTViewCount = null;
    target.mTViewEmpty = null;

    this.target = null;
  }
}
