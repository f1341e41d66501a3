package com.fenvinex.ezhan.resident.ui.widget;

import android.content.Context;

/**
 * Vertical list layout for RecyclerViews; the support library's LinearLayoutManager.
 */
public class LinearLayoutManager extends android.support.v7.widget.LinearLayoutManager {

    public LinearLayoutManager(Context context) {
        super(context);
    }
}
