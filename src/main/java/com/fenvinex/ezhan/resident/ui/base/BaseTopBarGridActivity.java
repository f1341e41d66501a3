/*
 * Base activity with a top bar that shows a pull-to-refresh grid with an empty view, and holds its
 * own list of paged items. mergeData replaces or extends that list, and notifyDataChanged posts
 * message 1 so the handler calls the onDataChanged hook once an adapter is set. onPageInfoLoaded
 * records the page number and switches between two-way refresh and pull-from-start only.
 * Subclasses override the empty onRefresh, onLoadMore, onItemClick and onDataChanged hooks.
 */
package com.fenvinex.ezhan.resident.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.widget.FooterView;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshGridView;

import java.util.Iterator;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.PagedResult;
import unnamed.RefreshLayout;
import unnamed.ScrollPauseListener;

/**
 * 带标题栏的gridview activity，有一些封装的接口供继承用，
 * 底层已经设置好了无数据时的布局，继承此类时，直接设置setdata即可
 */
public class BaseTopBarGridActivity<T> extends BaseTopbarActivity implements AdapterView.OnItemClickListener, RefreshLayout
        .OnRefreshListener {

    /**
     * Replaced wholesale by setData. mergeData edits it in place.
     */
    private List<T> data;
    /**
     * Built with the default constructor, so it runs on the looper of the thread that creates the
     * activity; message 1 reaches onDataChanged only when an adapter is set.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    if (adapter != null) {
                        onDataChanged();
                    }
                    break;
            }
        }

    };
    /**
     * Created in afterInit and not added to the grid here; setFooterShown uses it without a null
     * check, so afterInit must run first.
     */
    private FooterView footerView;
    @BindView(R.id.refreshListView)
    PullToRefreshGridView mRefreshView;
    @BindView(R.id.emptyView)
    View mEmptyView;

    @BindView(R.id.emptyTipImageView)
    ImageView mEmptyImgView;

    @BindView(R.id.emptyTipTextView)
    TextView mTViewEmptyText;

    /**
     * Set by setAdapter; while null, posted changes never reach onDataChanged.
     */
    private BaseAdapter adapter;


    protected void setData(List<T> data) {
        this.data = data;
    }

    /**
     * Empty hook, run on the handler's thread after each notifyDataChanged once an adapter is set.
     */
    protected void onDataChanged() {
    }

    public List<T> getData() {
        return data;
    }





    @Override
    public void beforeInit(Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutResID() {
        return R.layout.base_topbar_grid_activity;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        mRefreshView.setAdapter(adapter);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        footerView = new FooterView(this);
        mRefreshView.setMode(getRefreshMode());

        // Unlike the list classes, no divider or footer view is attached to the grid.
        mRefreshView.getRefreshableView().setEmptyView(mEmptyView);
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setOnItemClickListener(this);
        mRefreshView.getRefreshableView().setOnScrollListener(new ScrollPauseListener(ImageLoader.getInstance(),
                true, true));
    }

    public RefreshLayout.Mode getRefreshMode() {
        return RefreshLayout.Mode.BOTH;
    }

    public void setEmptyText(int resId) {
        mTViewEmptyText.setText(resId);
    }


    public void setEmptyImage(int resId) {
        mEmptyImgView.setImageResource(resId);
    }


    public void mergeData(final List<T> mData) {
        new Thread() {
            @Override
            public void run() {
                // Page count 0 means no page has been recorded, so the batch replaces the data,
                // null included; e.g. [a,b,c] with [b,d] on a later page gives [a,c,b,d].
                int nPageCnt = getPageCount();
                List<T> datas = getData();
                if (nPageCnt == 0 || datas == null) {
                    setData(mData);
                    notifyDataChanged();
                } else {
                    // A null batch on a later page leaves the data unchanged and posts nothing.
                    if (mData == null) {
                        return;
                    }
                    // length drops by one per removal so the index stays within the shrinking
                    // list.
                    int length = datas == null ? 0 : datas.size();
                    Iterator it = mData.iterator();
                    while (it.hasNext()) {
                        T o = (T) it.next();
                        for (int i = 0; i < length; i++) {
                            if (o.equals(getData().get(i))) {
                                getData().remove(i);
                                length--;
                            }
                        }
                    }
                    // Incoming items are appended in their own order; no onDataMerged hook exists
                    // in this class.
                    getData().addAll(mData);
                    notifyDataChanged();
                }
            }
        }.run();
    }

    public void notifyDataChanged() {
        this.handler.sendEmptyMessage(1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshView) {
        onRefresh();
    }

    public void onRefresh() {
    }

    public void onLoadMore() {
    }

    @Override
    public void onLoadMore(RefreshLayout refreshView) {
        onLoadMore();
    }

    public int getPageCount() {
        return this.pageCount;
    }

    /**
     * Stays 0 until onPageInfoLoaded runs, which keeps mergeData in replace mode.
     */
    private int pageCount;

    public PullToRefreshGridView getRefreshView() {
        return mRefreshView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public void onPageInfoLoaded(PagedResult.PageInfo paramPageInfo) {
        // Once nonzero, later mergeData calls append instead of replacing.
        this.pageCount = paramPageInfo.getNumber();
        // With a next page load-more stays on; on the last page only pull-down refresh remains and
        // the footer is made visible.
        if (paramPageInfo.hasNextPage()) {
            setFooterShown(false);
            mRefreshView.setMode(RefreshLayout.Mode.BOTH);
        } else {
            setFooterShown(true);
            mRefreshView.setMode(RefreshLayout.Mode.PULL_FROM_START);
        }
    }

    public void setFooterShown(boolean show) {
        // No showFooter flag here: the argument alone decides, true gives VISIBLE and false gives
        // GONE.
        int visibility = show ? View.VISIBLE : View.GONE;
        this.footerView.setVisibility(visibility);
    }
}
