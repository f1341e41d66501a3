/*
 * Gives an activity a pull-to-refresh RecyclerView under the top bar, plus an empty-state image
 * and text. Refresh and load-more gestures are turned into the onRefreshStart and onLoadMoreStart
 * hooks. Subclasses load a page, report it through onPageInfoLoaded, which records the page number
 * and turns loading more on or off, and pass the items to mergeData. mergeData replaces or extends
 * dataList according to that page number and then signals refreshHandler. The handler calls
 * onDataRefreshed only once an adapter has been set with setAdapter2.
 */
package com.fenvinex.ezhan.resident.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshRecyclerView;

import java.util.List;

import unnamed.ImageLoadScrollListener;
import unnamed.ImageLoaderHolder;
import unnamed.PagedResult;
import unnamed.RefreshLayout;

public class BaseTopBarRecyclerActivity<T> extends BaseTopbarActivity implements RefreshLayout.OnRefreshListener {
    @BindView(R.id.refreshListView)
    PullToRefreshRecyclerView mRefreshView;

    @BindView(R.id.emptyView)
    View mEmptyView;
    @BindView(R.id.emptyTipImageView)
    ImageView mEmptyImgView;
    @BindView(R.id.emptyTipTextView)
    TextView mTViewEmptyText;

    /**
     * Page number from the last PagedResult. It stays 0 until one arrives, which makes mergeData
     * replace the list.
     */
    private int currentPage;
    private RecyclerView.Adapter adapter;
    private List<T> dataList;
    /**
     * Created on the thread that builds the activity, so message 1 calls onDataRefreshed on the UI
     * thread even when notifyDataChanged is sent from another thread.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Without an adapter the message is dropped, so data merged before setAdapter2
                    // is never announced.
                    if (adapter != null) {
                        onDataRefreshed();
                    }
                    break;
            }
        }
    };

    protected void setData(List<T> data) {
        this.dataList = data;
    }

    /**
     * Empty by default. Subclasses must override it to update their adapter, or notifyDataChanged
     * has no visible effect.
     */
    protected void onDataRefreshed() {
    }

    public List<T> getData() {
        return this.dataList;
    }

    @Override
    public void beforeInit(Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutResID() {
        return R.layout.base_topbar_recyclerview_activity;
    }

    public void setAdapter2(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        // Sets the adapter on the RecyclerView inside the refresh view. This must run after
        // binding, because mRefreshView is used directly.
        mRefreshView.getRefreshableView().setAdapter(this.adapter);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        mRefreshView.setMode(getMode());
        mRefreshView.setOnRefreshListener(this);
        // Only the left padding grows, by the horizontal padding dimension; the other three sides
        // keep their values.
        mRefreshView.setPadding(mRefreshView.getPaddingLeft() + getResources().getDimensionPixelSize(R.dimen.general_activity_horizontal_padding), mRefreshView.getPaddingTop(), mRefreshView.getPaddingRight(), mRefreshView.getPaddingBottom());
        mRefreshView.getRefreshableView().addOnScrollListener(new ImageLoadScrollListener(ImageLoaderHolder.getInstance(), true, true));
    }

    /**
     * Starting mode for the refresh view. onPageInfoLoaded replaces it after each page arrives.
     */
    public RefreshLayout.Mode getMode() {
        return RefreshLayout.Mode.BOTH;
    }

    public void setEmptyText(int resId) {
        mTViewEmptyText.setText(resId);
    }

    public void setEmptyImageResource(int resId) {
        mEmptyImgView.setImageResource(resId);
    }

    public void mergeData(final List<T> mData) {
        new Thread() {
            @Override
            public void run() {
                // Page 0, or no list yet, means a fresh load, so the incoming list object itself
                // becomes dataList. Later pages are added into that same object, so it must be
                // mutable.
                if (getPage() == 0 || getData() == null) {
                    setData(mData);
                    notifyDataChanged();
                } else {
                    // A null page on a later load changes nothing and sends no refresh.
                    if (mData != null) {
                        int size;
                        if (getData() == null) {
                            size = 0;
                        } else {
                            size = getData().size();
                        }
                        // Matching uses equals, so T must override it for repeated items to be
                        // recognised. Matches found in the held list are removed before the whole
                        // page is appended at the end.
                        for (T dt : mData) {
                            for (int i = 0; i < size; i++) {
                                if (dt.equals(getData().get(i))) {
                                    getData().remove(i);
                                    size--;
                                }
                            }
                        }
                        getData().addAll(mData);
                        notifyDataChanged();
                    }
                }
            }
        }.run();
    }

    public void notifyDataChanged() {
        // Message 1 hands the refresh to refreshHandler instead of calling onDataRefreshed
        // directly.
        refreshHandler.sendEmptyMessage(1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshView) {
        // Both gestures only call empty hooks (onLoadMore does the same below), so subclasses
        // start their loads there.
        onRefreshStart();
    }

    public void onPageInfoLoaded(PagedResult.PageInfo page) {
        // Stores the page number that the next mergeData call checks. With a next page, both
        // gestures stay on; on the last page, only pull-from-start refresh remains.
        this.currentPage = page.getNumber();
        //根据页码来更新加载更多事件
        if (page.hasNextPage()) {
            mRefreshView.setMode(RefreshLayout.Mode.BOTH);
        } else {
            mRefreshView.setMode(RefreshLayout.Mode.PULL_FROM_START);
        }
    }

    public void onRefreshStart() {
    }

    public void onLoadMoreStart() {
    }

    @Override
    public void onLoadMore(RefreshLayout refreshView) {
        onLoadMoreStart();
    }

    public int getPage() {
        return this.currentPage;
    }

    public PullToRefreshRecyclerView getRefreshView() {
        return this.mRefreshView;
    }

    public View getEmptyView() {
        return this.mEmptyView;
    }

    public void setEmptyView(View mEmptyView) {
        // Replaces only the reference; the view shown in the layout is not changed.
        this.mEmptyView = mEmptyView;
    }
}
