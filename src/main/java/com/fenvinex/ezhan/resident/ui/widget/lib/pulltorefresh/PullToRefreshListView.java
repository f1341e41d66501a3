package com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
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
        // The pull-down header is the list's first row, so the screens count their rows from 1.
        listView.addHeaderView(new View(context), null, false);
        return listView;
    }

    /**
     * Puts the load-more footer back to its resting state once a page has arrived.
     */
    public void resetFooter() {
        onRefreshComplete();
    }
}
