/*
 * Base fragment that shows a pull-to-refresh list with a loading view, an empty view and a footer,
 * and merges incoming pages of items into the data held by its base class. afterInit wires the
 * list to this fragment for refresh, load-more and item clicks, and subclasses override the empty
 * hooks onRefresh, onLoadMore, onItemClick and onDataMerged. After each page, onPageInfoLoaded
 * records the page number and switches between two-way refresh and pull-from-start only, showing
 * the footer on the last page. mergeData changes the list, then notifyDataChanged posts message 1
 * so the handler calls refresh once an adapter is set.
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
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshListView;

import java.util.Iterator;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.ImageLoader;
import unnamed.PagedResult;
import unnamed.RefreshLayout;
import unnamed.ScrollPauseListener;

public class BaseListFragment<T> extends BaseFragment<List<T>> implements AdapterView.OnItemClickListener, RefreshLayout
        .OnRefreshListener {

    @BindView(R.id.refreshListView)
    PullToRefreshListView mRefreshView;

    @BindView(R.id.loading)
    View mViewLoading;

    @BindView(R.id.emptyView)
    View mEmptyView;

    @BindView(R.id.emptyTipImageView)
    ImageView mEmptyImgView;

    @BindView(R.id.emptyTipTextView)
    TextView mTViewEmptyText;


    /**
     * Set only by setAdapter; while it is null the handler skips refresh for every posted change.
     */
    private BaseAdapter adapter;

    /**
     * Created in afterInit, so setFooterShown and resetFooter check for null to be callable before
     * that.
     */
    private FooterView footerView;

    /**
     * A false value keeps the footer hidden whatever setFooterShown is asked: show true with
     * showFooter false gives GONE.
     */
    private boolean showFooter = true;

    @Override
    public void updateDatas(Object o) {
        // The unchecked cast assumes every update delivers a List<T>. Any other type fails inside
        // the merge.
        mergeData((List<T>) o);
    }

    @Override
    public void beforeInit(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutResID() {
        return R.layout.general_refresh_list_view;
    }

    /**
     * Uses the bound mRefreshView, so it must run after view binding; it also lets the handler
     * start calling refresh.
     */
    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        mRefreshView.setAdapter(adapter);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        footerView = new FooterView(getContext());
        mRefreshView.setMode(getRefreshMode());
        // Only a subclass returning true gets the general_line_height divider; the default false
        // leaves the list's own divider setting untouched.
        if (isDividerVisible()) {
            mRefreshView.getRefreshableView().setDividerHeight(getResources().getDimensionPixelSize(R
                    .dimen.general_line_height));
        }
        // The footer is added once here; after this its visibility is set by setFooterShown and
        // its content reset by resetFooter.
        mRefreshView.getRefreshableView().addFooterView(footerView);
        mRefreshView.getRefreshableView().setEmptyView(mEmptyView);

        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setOnItemClickListener(this);
        mRefreshView.getRefreshableView().setOnScrollListener(new ScrollPauseListener(ImageLoader.getInstance(),
                true, true));
    }

    /**
     * Mode used once in afterInit; onPageInfoLoaded replaces it after every page.
     */
    public RefreshLayout.Mode getRefreshMode() {
        return RefreshLayout.Mode.BOTH;
    }

    public boolean isDividerVisible() {
        return false;
    }

    public void showLoading() {
        mViewLoading.setVisibility(View.VISIBLE);
    }


    public void hideLoading() {
        mViewLoading.setVisibility(View.GONE);
    }


    public void setEmptyText(int resId) {
        mTViewEmptyText.setText(resId);
    }


    public void setEmptyImage(int resId) {
        mEmptyImgView.setImageResource(resId);
    }


    /**
     * Runs on the calling thread. If no page is recorded yet (page count 0) or there is no
     * current list, the incoming list replaces it, even when it is null. Otherwise, each current
     * item equal to an incoming one is removed, then the incoming items are appended. For example,
     * [a,b,c] merged with [b,d] gives [a,c,b,d].
     */
    public void mergeData(final List<T> mData) {
        new Thread() {
            @Override
            public void run() {
                // Page count 0 means onPageInfoLoaded has not run yet or recorded page number 0,
                // so the batch is treated as a first load.
                int nPageCnt = getPageCount();
                final List<T> datas = getData();
                if (nPageCnt == 0 || datas == null) {
                    setData(mData);
                    // After replacement the hook gets whatever the base class now returns from
                    // getData.
                    onDataMerged(getData());
                    notifyDataChanged();
                } else {
                    // A null batch on a later page leaves the data as it is and posts no change.
                    if (mData == null) {
                        return;
                    }
                    // datas is non-null on this branch, so length starts at its size and drops by
                    // one per removal to keep the index in range.
                    int length = datas == null ? 0 : datas.size();
                    Iterator it = mData.iterator();
                    while (it.hasNext()) {
                        T o = (T) it.next();
                        for (int i = 0; i < length; i++) {
                            if (o.equals(datas.get(i))) {
                                datas.remove(i);
                                length--;
                            }
                        }
                    }
                    // The incoming items go to the end in their own order, behind the kept items.
                    datas.addAll(mData);
                    // On this branch the hook gets the merged list itself.
                    onDataMerged(datas);
                    notifyDataChanged();
                }
            }
        }.run();
    }

    /**
     * Empty hook called after each merge that changes the data, before the change message is
     * posted.
     */
    public void onDataMerged(List<T> data) {

    }

    /**
     * Created with the default constructor, so messages are handled on the looper of the thread
     * that constructs the fragment. This is how the merge hands the refresh to that thread.
     */
    private Handler handler = new Handler() {
        // Only message 1 is handled; any other what value is ignored.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    if (adapter != null) {
                        refresh();
                    }

                    break;
            }
        }

    };

    /**
     * Page number from the last PageInfo; it stays 0 until onPageInfoLoaded runs, which makes
     * mergeData replace instead of merge.
     */
    private int pageCount;

    /**
     * Posting instead of calling means refresh runs later on the handler's looper thread, after
     * the current call returns.
     */
    public void notifyDataChanged() {
        this.handler.sendEmptyMessage(1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshView) {
        // Passes the widget callback on to the no-argument hook that subclasses override.
        onRefresh();
    }

    public void onPageInfoLoaded(PagedResult.PageInfo paramPageInfo) {
        // Once this is nonzero, the next mergeData appends to the current list instead of
        // replacing it.
        this.pageCount = paramPageInfo.getNumber();
        // With a next page the footer hides and pull-up load-more stays on; on the last page the
        // footer shows (if showFooter allows) and only pull-down refresh is left.
        if (paramPageInfo.hasNextPage()) {
            setFooterShown(false);
            mRefreshView.setMode(RefreshLayout.Mode.BOTH);
        } else {
            setFooterShown(true);
            mRefreshView.setMode(RefreshLayout.Mode.PULL_FROM_START);
        }
    }

    public void setFooterShown(boolean show) {
        if (footerView != null) {
            int visibility = show && showFooter ? View.VISIBLE : View.GONE;
            this.footerView.setVisibility(visibility);
        }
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

    public PullToRefreshListView getRefreshView() {
        return this.mRefreshView;
    }

    public void resetFooter() {
        if (this.footerView != null) {
            this.footerView.reset();
        }
    }

    /**
     * 设置listview 是否显示尾部
     * @param showFooterView
     */
    public void setShowFooter(boolean showFooterView){
        // The footer is hidden straight away; it shows again only when a later
        // setFooterShown(true) finds showFooter true.
        showFooter = showFooterView;
        setFooterShown(false);
    }
}
