/*
 * Connects PwdUpdateActivity to its layout by looking up the three password fields by id and
 * routing clicks on the update button to onClick(). unbind() undoes both once the base binding has
 * been released.
 */
package com.fenvinex.ezhan.resident.ui.account;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity_ViewBinding;

public class PwdUpdateActivity_ViewBinding<T extends PwdUpdateActivity> extends BaseTopbarActivity_ViewBinding<T> {
    private View updateView;

    public PwdUpdateActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.mETextCurPwd = Utils.findRequiredViewAsType(source, R.id.pwdUpdateActETextOldPwd, "field 'mETextCurPwd'", EditText.class);
        target.mETextNewPwd = Utils.findRequiredViewAsType(source, R.id.pwdUpdateActETextNewPwd, "field 'mETextNewPwd'", EditText.class);
        target.mETextConfirmPwd = Utils.findRequiredViewAsType(source, R.id.pwdUpdateActETextConfirmPwd, "field 'mETextConfirmPwd'", EditText.class);
        // Only a click handler is bound to this view, so it is fetched without a cast and kept in
        // updateView for unbind().
        View view = Utils.findRequiredView(source, R.id.pwdUpdateActBtnUpdate, "method 'onClick'");
        updateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = (T) this.target;
        super.unbind();

        target.mETextCurPwd = null;
        target.mETextNewPwd = null;
        target.mETextConfirmPwd = null;

        // Detaching the listener releases the anonymous listener, which holds a reference to the
        // activity.
        updateView.setOnClickListener(null);
        updateView = null;
    }
}
