package com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Pull-to-refresh ListView. The layout's attributes (divider, selector...) are applied to the
 * inner ListView too.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        // The fixed id lets the framework save and restore the list state.
        listView.setId(android.R.id.list);
        return listView;
    }

    /**
     * Puts the load-more footer back to its resting state once a page has arrived.
     */
    public void resetFooter() {
        onRefreshComplete();
    }
}
