/*
 * Shows the signed-in user's photo page: a header with name, avatar and three counts, and a
 * pull-to-refresh grid of photo records. afterInit wires the grid, fills the header from the local
 * session, then posts a list request and a statistics request through ResidentManager. Each answer
 * comes back separately to its @Subscribe method. The list handler records the page number and
 * footer state, then merges the page into photoBeans. The adapter is pointed at that list again
 * before each redraw, and an upload result is inserted at the front of the same list.
 */
package com.fenvinex.ezhan.resident.ui.community.photosquare;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cynonex.o2o.db.resident.Account;
import com.cynonex.o2o.resident.event.resident.PhotoSquareHomePageListEvent;
import com.cynonex.o2o.resident.event.resident.PhotoSquareHomePageStatisticsEvent;
import com.cynonex.o2o.resident.event.resident.PhotoSquareUploadImageEvent;
import com.cynonex.o2o.resident.event.resident.bean.PhotoSquareBean;
import com.cynonex.o2o.resident.event.resident.bean.PhotoStatistics;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;
import com.fenvinex.ezhan.resident.ui.widget.FooterView;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ErrorCodeHelper;
import unnamed.ImageLoadUtils;
import unnamed.ImageLoader;
import unnamed.ImageScrollListener;
import unnamed.PagedResult;
import unnamed.Navigator;
import unnamed.RefreshLayout;
import unnamed.ResidentManager;
import unnamed.Subscribe;
import unnamed.UserSession;

/**
 * 功    能： 家庭相册界面
 */
public class PhotoSquareHomePageActivity extends BaseTopbarActivity implements AdapterView.OnItemClickListener,
        RefreshLayout.OnRefreshListener {

    //界面控件
    @BindView(R.id.photoSquareHomePageGridView)
    PullToRefreshGridView mGViewPhotos;
    //用户头像
    @BindView(R.id.accountCircleView)
    ImageView mIViewAvatar;
    //用户姓名
    @BindView(R.id.accountTextView)
    TextView mTViewUserName;

    //分组数量
    @BindView(R.id.groupCount)
    TextView mTViewGroupCount;
    //照片数量
    @BindView(R.id.photoCount)
    TextView mTViewPhotoCount;
    /**
     * Receives the statistics' approve count in showStatistics.
     */
    @BindView(R.id.likeCount)
    TextView mTViewlikeCount;
    //广场数据
    private List<PhotoSquareBean> photoBeans;
    //适配器
    private PhotoSquareHomepageAdapter adapter;
    //当前页码
    private int pageNumber;
    //用户信息
    private Account account;
    //头部信息
    private PhotoStatistics statistics;
    /**
     * Image, text and container below form the grid's empty state, set up in afterInit and toggled
     * by showPhotos.
     */
    @BindView(R.id.emptyTipImageView)
    ImageView mEmptyImageView;
    @BindView(R.id.emptyTipTextView)
    TextView mEmptyTView;
    @BindView(R.id.emptyView)
    View mEmptyView;
    //更多加载层
    private View footerView;

    /**
     * Built without a Looper argument, so it posts to the thread that constructs the activity.
     * Only message code 1, sent by postAdapterUpdate, is handled; the null check covers a message
     * arriving before afterInit creates the adapter.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (adapter != null) {
                    refreshAdapter();
                }
            }
        }
    };


    @Override
    public void beforeInit(Bundle savedInstanceState) {

    }

    @Override
    public void initStatusBar() {
        addContentLayout(R.layout.photo_square_home_page_activity);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.photoHomePageAct_title);
        // photoBeans is still null here, so the adapter reports zero rows until setPhotos gives it
        // a list.
        adapter = new PhotoSquareHomepageAdapter(this, photoBeans);
        // footerView is the view whose visibility onPageLoaded switches through setFooterVisible.
        footerView = new FooterView(this);
        //设置刷新模式
        mGViewPhotos.setMode(RefreshLayout.Mode.BOTH);
        mGViewPhotos.setOnRefreshListener(this);
        mEmptyImageView.setImageResource(R.drawable.ic_album_empty);
        mEmptyTView.setText(R.string.discovery_album_empty_tip);
        mGViewPhotos.setEmptyView(mEmptyView);
        mGViewPhotos.setOnItemClickListener(this);
        mGViewPhotos.setAdapter(adapter);
        mGViewPhotos.setOnScrollListener(new ImageScrollListener(ImageLoader.getInstance(), true, true));
        // The same dimension is used for row and column gaps.
        mGViewPhotos.getRefreshableView().setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.photoSquareAct_grid_view_padding));
        mGViewPhotos.getRefreshableView().setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.photoSquareAct_grid_view_padding));

        //进入页面自动加载数据
        loadUserInfo();
        loadData();
    }

    /**
     * With no account in the session, name and avatar keep whatever the layout shows.
     */
    private void loadUserInfo() {
        account = UserSession.getInstance().getAccount();
        if (account != null) {
            mTViewUserName.setText(account.getName());
            ImageLoadUtils.displayImage(mIViewAvatar,account.getAvatar(),3);
        }

    }

    /**
     * Counts are turned into text by string concatenation; nothing changes if no statistics have
     * arrived.
     */
    private void showStatistics() {
        if (statistics != null) {
            mTViewGroupCount.setText(statistics.getStickerCount() + "");
            mTViewPhotoCount.setText(statistics.getPhotoCount() + "");
            mTViewlikeCount.setText(statistics.getApproveCount() + "");
        }

    }

    /**
     * The two requests are answered independently, so the header and the grid can update in either
     * order.
     */
    public void loadData() {
        ResidentManager.getInstance().postEvent(PhotoSquareHomePageListEvent.create(770L));
        ResidentManager.getInstance().postEvent(PhotoSquareHomePageStatisticsEvent.create(774L));
    }

    /**
     * Adopts the incoming list by reference when none is held, otherwise appends it. In the shown
     * code it is only called with null, which leaves photoBeans as it was and shows the empty
     * view.
     */
    private void showPhotos(List<PhotoSquareBean> photos) {
        if (photoBeans == null) {
            photoBeans = photos;
        } else if (photos != null) {
            photoBeans.addAll(photos);
        }

        // Visibility is decided by the incoming list alone, not by what photoBeans already holds.
        if (photos == null || photos.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.INVISIBLE);
            adapter.setPhotos(photoBeans);
            adapter.notifyDataSetChanged();
        }

    }
    /**
     * photoBeans may have been replaced by a new list object in mergePhotos, so the adapter is
     * re-pointed before notifying; notifying alone would redraw the old list.
     */
    private void refreshAdapter() {
         adapter.setPhotos(photoBeans);
         adapter.notifyDataSetChanged();
    }
    /*
         接口
     */

    //全部家庭相片
    @Subscribe
    public void photoFamilyEvent(PhotoSquareHomePageListEvent event) {
        // Loading indicator and refresh spinner are stopped first, on every outcome.
        hideLoading();
        mGViewPhotos.onRefreshComplete();
        if (event.isSuccess()) {
            if (event.response() != null && event.response().isSuccess()) {
                // Page info is applied before merging so mergePhotos sees the new pageNumber: page
                // 0 replaces the list, any later page is merged into it.
                onPageLoaded(((PagedResult) event.response().getResult()).getPageInfo());

                List<PhotoSquareBean> photos = ((PagedResult) event.response().getResult()).getDataList();
                mergePhotos(photos);
            } else {
                // A server-side failure shows the empty view and then the error; a request failure
                // below shows only the error.
                showPhotos(null);

                ErrorCodeHelper.showResultError(this, event, R.string.photoFamilyAct_error);
            }
        } else {
            ErrorCodeHelper.showResultError(this, event, R.string.photoFamilyAct_error);
        }
    }

    @Subscribe
    public void photoSquareHomePageStatisticsEvent(PhotoSquareHomePageStatisticsEvent event) {
        if (event.isSuccess()) {
            if (event.response() != null && event.response().isSuccess()) {
                // Kept in a field so showStatistics can read it.
                statistics = event.response().getResult();
                showStatistics();
            } else {
                ErrorCodeHelper.showResultError(this, event, R.string.photoFamilyAct_error);
            }
        }

        else {
            ErrorCodeHelper.showResultError(this, event, R.string.photoFamilyAct_error);
        }
    }

    @Subscribe
    public void photoSquareUploadImageEvent(PhotoSquareUploadImageEvent event) {
        hideLoading();
        if (event.isSuccess()) {
            if (event.response() != null
                    && event.response().getResult() != null) {
                // The new upload goes to index 0, so it appears first in the grid. With no list page
                // yet, a new list is started.
                if (photoBeans == null) {
                    photoBeans = new ArrayList<PhotoSquareBean>();
                }
                photoBeans.add(0,event.response().getResult());
                // Refreshes directly rather than through the handler, since this runs in the event
                // callback.
                refreshAdapter();

                //成功，刷新页面数据
            }
        } else {
            ErrorCodeHelper.showResultError(this, event, R.string.photoFamilyAct_error);
        }
    }

    /**
     * Example: a page with no next page shows the footer and switches to PULL_FROM_START, so
     * pull-up no longer fires onPullUpToRefresh.
     */
    public void onPageLoaded(PagedResult.PageInfo page) {
        pageNumber = page.getNumber();
        //根据是否还有下一页切换页脚显示和刷新模式
        if (page.hasNextPage()) {
            setFooterVisible(false);
            mGViewPhotos.setMode(RefreshLayout.Mode.BOTH);
        } else {
            setFooterVisible(true);
            mGViewPhotos.setMode(RefreshLayout.Mode.PULL_FROM_START);
        }
    }

    public void setFooterVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden footer takes no layout space.
        footerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The merge runs on the calling UI thread, and the adapter is updated through the handler afterwards.
     */
    public void mergePhotos(final List<PhotoSquareBean> photos) {
        Thread mergeThread = new Thread() {
            @Override
            public void run() {
                // Page 0, or no list yet, replaces photoBeans with the new page's list object
                // outright.
                if (pageNumber == 0 || photoBeans == null) {
                    photoBeans = photos;
                    postAdapterUpdate();
                } else {
                    if (photoBeans != null) {
                        // count follows the shrinking list so index stays in range. Example by
                        // PhotoSquareBean.equals: held [A,B,C], new [B,D]. B matches at index 1
                        // and is removed, count drops to 2 and the loop ends; D matches nothing.
                        // addAll then gives [A,C,B,D].
                        int count = photoBeans == null ? 0 : photoBeans.size();
                        //移除已有数据中与新数据重复的项
                        for (PhotoSquareBean photoSquareBean : photos) {
                            for (int index = 0; index < count; index++) {
                                if (photoSquareBean.equals(photoBeans.get(index))) {
                                    photoBeans.remove(index);
                                    --count;
                                }
                            }
                        }

                        photoBeans.addAll(photos);
                        // The adapter refresh is queued on the handler and runs after this method
                        // has returned.
                        postAdapterUpdate();
                    }
                }
            }
        };
        mergeThread.run();
    }

    public void postAdapterUpdate() {
        // Code 1 is the only value handleMessage acts on.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onPullDownToRefresh(RefreshLayout refreshView) {
        loadData();
    }

    @Override
    public void onPullUpToRefresh(RefreshLayout refreshView) {
        // Pull-up posts the same list event as loadData, without the statistics request.
        ResidentManager.getInstance().postEvent(PhotoSquareHomePageListEvent.create(770L));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


        //浏览大图
        //显示图片
        ArrayList<String> imageInfos = new ArrayList<String>();
        int currentIndex = 0;
        int photoSize = photoBeans.size();
        for (int z = 0; z < photoSize; z++) {
            PhotoSquareBean bean = photoBeans.get(z);
            if (bean != null && bean.getPhotos() != null) {
                imageInfos.addAll(bean.getPhotos());
                if (z < i) {
                    currentIndex = currentIndex + bean.getPhotos().size();
                }
            }
        }

        Navigator.showPreview(
                PhotoSquareHomePageActivity.this,
                imageInfos, currentIndex);

    }
}
