/*
 * Connects the add button view to the activity: it fills mViewAdd, sends clicks through a
 * DebouncingOnClickListener to addPhoto, and unbind undoes both.
 */
package com.fenvinex.ezhan.resident.ui.community.photosquare;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopBarListActivity_ViewBinding;

public class PhotoSquareActivity_ViewBinding<T extends PhotoSquareActivity> extends BaseTopBarListActivity_ViewBinding<T> {
    private View addView;

    public PhotoSquareActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // findRequiredView fails with the quoted description if the layout has no addImageView.
        view = Utils.findRequiredView(source, R.id.addImageView, "field 'mViewAdd' and method 'addPhoto'");
        target.mViewAdd = view;
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.addPhoto();

            }
        });
    }

    @Override
    public void unbind() {
        // Read before super.unbind() so the target is still at hand for clearing mViewAdd.
        T target = this.target;

        super.unbind();

        target.mViewAdd = null;

        addView.setOnClickListener(null);
        addView = null;
    }
}
