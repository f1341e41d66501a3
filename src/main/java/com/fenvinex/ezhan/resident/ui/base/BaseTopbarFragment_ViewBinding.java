/*
 * Looks up the shared top bar views of a BaseTopbarFragment inside a root view and stores them in
 * the fragment's fields, then clears them again on unbind. Every lookup is required, so a layout
 * missing any of these ids fails at construction, and the quoted field name appears in the error.
 */
package com.fenvinex.ezhan.resident.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;

public class BaseTopbarFragment_ViewBinding<T extends BaseTopbarFragment> implements Unbinder {
	protected T target;

	public BaseTopbarFragment_ViewBinding(T target, View source) {
		this.target = target;

		target.mTopbarView = Utils.findRequiredView(source, R.id.topbarView, "field 'mTopbarView'");
		target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'mTitleTextView'", TextView.class);
		target.mSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitleTextView, "field 'mSubtitleTextView'", TextView.class);
		target.mBackImageView = Utils.findRequiredViewAsType(source, R.id.backImageView, "field 'mBackImageView'", ImageView.class);
		target.mOperationContainer = Utils.findRequiredViewAsType(source, R.id.operationContainer, "field 'mOperationContainer'", LinearLayout.class);
		target.topbarButtomLine = Utils.findRequiredView(source, R.id.topbarButtomLine, "field 'topbarButtomLine'");
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mTopbarView = null;
		target.mTitleTextView = null;
		target.mSubtitleTextView = null;
		target.mBackImageView = null;
		target.mOperationContainer = null;
		target.topbarButtomLine = null;

		// Clearing target last is what makes a second unbind hit the check above and throw.
		this.target = null;
	}
}
