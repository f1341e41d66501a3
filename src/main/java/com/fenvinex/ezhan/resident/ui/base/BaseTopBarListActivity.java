/*
 * Base activity with a top bar that shows a pull-to-refresh list, an empty view and a
 * non-selectable footer, and holds its own list of paged items. mergeData replaces or extends that
 * list and calls onDataMerged, then notifyDataChanged posts message 1 so the handler calls
 * onDataChanged once an adapter is set. onPageInfoLoaded records the page number, switches refresh
 * modes and shows the footer on the last page, subject to the showFooter flag.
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

import unnamed.ImageLoader;
import unnamed.PagedResult;
import unnamed.RefreshLayout;
import unnamed.ScrollPauseListener;

public class BaseTopBarListActivity<T> extends BaseTopbarActivity implements AdapterView.OnItemClickListener,
        RefreshLayout.OnRefreshListener {


    @BindView(R.id.refreshListView)
    PullToRefreshListView mRefreshView;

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


    /**
     * Created in afterInit, so setFooterShown checks for null to be callable before that.
     */
    private FooterView footerView;

    /**
     * Replaces the list reference. mergeData later edits this same list in place.
     */
    protected void setData(List<T> data) {
        this.data = data;
    }

    protected void onDataChanged() {
    }

    private List<T> data;

    public List<T> getData() {
        return data;
    }


    @Override
    public void beforeInit(Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutResID() {
        return R.layout.base_topbar_list_activity;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        mRefreshView.setAdapter(adapter);
    }

    /**
     * With false the footer stays GONE even when setFooterShown(true) is called.
     */
    private boolean showFooter = true;

    @Override
    public void afterInit(Bundle savedInstanceState) {
        footerView = new FooterView(this);
        mRefreshView.setMode(getRefreshMode());

        // Defaults to true here, so the general_line_height divider is applied unless a subclass
        // returns false.
        if (isDividerVisible()) {
            mRefreshView.getRefreshableView().setDividerHeight(getResources().getDimensionPixelSize(R
                    .dimen.general_line_height));
        }

        // The final false makes the footer unselectable, so ListView does not treat taps on it as
        // item clicks.
        mRefreshView.getRefreshableView().addFooterView(footerView, null, false);
        mRefreshView.getRefreshableView().setEmptyView(mEmptyView);
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setOnItemClickListener(this);
        //不允许分割线在footer上面，保证footer紧贴列表
        mRefreshView.getRefreshableView().setFooterDividersEnabled(false);
        mRefreshView.getRefreshableView().setOnScrollListener(new ScrollPauseListener(ImageLoader.getInstance(),
                true, true));
    }

    public boolean isDividerVisible() {
        return true;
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

    /**
     * Passes through to the refresh view so its current pull or load can finish.
     */
    public void onRefreshComplete() {
        this.mRefreshView.onRefreshComplete();
    }

    /**
     * 去掉分割线
     */
    public void hideDivider() {
        // Height 0 hides the divider, including one set in afterInit by isDividerVisible.
        mRefreshView.getRefreshableView().setDividerHeight(0);
    }

    /**
     * Runs on the calling thread. With page count 0 or no current list, the batch replaces the data,
     * including null. Otherwise existing items equal to incoming ones are removed, then the batch
     * is appended. For example, [a,b,c] with [b,d] gives [a,c,b,d].
     */
    public void mergeData(final List<T> mData) {
        new Thread() {
            @Override
            public void run() {
                // Page count 0 means no page recorded yet, so the batch replaces the data, null
                // included.
                int nPageCnt = getPageCount();
                List<T> datas = getData();
                if (nPageCnt == 0 || datas == null) {
                    setData(mData);
                    // onDataMerged gets the incoming batch here, not the merged list, on both
                    // branches.
                    onDataMerged(mData);
                    notifyDataChanged();
                } else {
                    // A null batch on a later page changes nothing and posts no change.
                    if (mData == null) {
                        return;
                    }
                    // length drops with each removal so the index stays within the shrinking list.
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
                    // Incoming items are appended in their own order after the kept items.
                    getData().addAll(mData);
                    onDataMerged(mData);
                    notifyDataChanged();
                }
            }
        }.run();
    }

    /**
     * 在做数据合并的时候用到
     * @param data
     */
    public void onDataMerged(List<T> data) {

    }


    /**
     * The default constructor ties this handler to the looper of the thread that creates the
     * activity. This is how notifyDataChanged hands the change to that thread.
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
     * Posting means onDataChanged runs later on the handler's looper thread, not inside mergeData.
     */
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

    public PullToRefreshListView getRefreshView() {
        return mRefreshView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public void onPageInfoLoaded(PagedResult.PageInfo paramPageInfo) {
        // Once nonzero, later mergeData calls append instead of replacing.
        this.pageCount = paramPageInfo.getNumber();
        // With a next page the footer hides and load-more stays on; on the last page only
        // pull-down refresh remains and the footer shows if showFooter allows.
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
            // Both must be true to show: show true with showFooter false gives GONE.
            int visibility = show && showFooter ? View.VISIBLE : View.GONE;
            this.footerView.setVisibility(visibility);
        }
    }

    /**
     *
     * @param showFooterView 显示footerview
     */
    public void setShowFooter(boolean showFooterView) {
        showFooter = showFooterView;
        // After storing the flag, the footer is shown at once if the flag is true and hidden if
        // false.
        setFooterShown(true);
    }
}
