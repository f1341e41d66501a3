/*
 * Shows the community's photo posts as a fragment. It has a community title, an add button in the
 * top bar, and a button on the empty view that also opens the submit screen. Requests go out
 * through ResidentManager. The @Subscribe methods apply results to the list from getData(), which
 * the adapter also holds, and redraw through refresh() or the adapter. Besides handling likes,
 * uploads and post creation, it raises a post's comment count when a comment is created, and it
 * reloads page 0 with a new title when the house changes. The row listener is built before the
 * adapter, which takes the listener's value when it is created.
 */
package com.fenvinex.ezhan.resident.ui.community.photosquare;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.PhotoApproveEvent;
import com.cynonex.o2o.resident.event.resident.PhotoSquareCommentsCreateEvent;
import com.cynonex.o2o.resident.event.resident.PhotoSquareCreateEvent;
import com.cynonex.o2o.resident.event.resident.PhotoSquareListEvent;
import com.cynonex.o2o.resident.event.resident.PhotoSquareUploadImageEvent;
import com.cynonex.o2o.resident.event.resident.bean.PhotoSquareBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopBarListFragment;
import com.fenvinex.ezhan.resident.ui.community.comment.CommunityCommentsActivity;

import java.util.ArrayList;

import unnamed.ErrorCodeHelper;
import unnamed.HouseChangeEvent;
import unnamed.ImageLoader;
import unnamed.ImageScrollListener;
import unnamed.LoadingDialogUtils;
import unnamed.Navigator;
import unnamed.PhotoSquareAdapter;
import unnamed.ResidentManager;
import unnamed.StringLists;
import unnamed.Subscribe;
import unnamed.UserSession;

public class PhotoSquareFragment extends BaseTopBarListFragment<PhotoSquareBean> implements View.OnClickListener {


    /**
     * Built in afterInit around getData(); refresh hands it the current list again before
     * redrawing.
     */
    private PhotoSquareAdapter adapter;
    /**
     * Handles the like and comment buttons inside rows; image taps go to this fragment's own
     * onClick.
     */
    private View.OnClickListener itemClickListener;

    /**
     * Bound by PhotoSquareFragment_ViewBinding to the view with id addImageView, which initView
     * creates in code.
     */
    @BindView(R.id.addImageView)
    View mViewAdd;//添加照片按钮

    @Override
    public void beforeInit(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutResID() {
        return R.layout.base_topbar_list_fragment;
    }

    @Override
    public void initView(LayoutInflater inflater) {
        super.initView(inflater);
        // The add button is built in code and given the addImageView id, the id that the view
        // binding looks up for mViewAdd and for the addPhoto click.
        ImageView mIViewScan = new ImageView(getContext());
        mIViewScan.setImageResource(R.mipmap.ic_add);
        mIViewScan.setId(R.id.addImageView);
        int padding = getResources().getDimensionPixelSize(R.dimen.topbar_button_padding);
        mIViewScan.setPadding(padding, padding, padding, padding);//设置添加照片按钮四周边距
        addBaseView(mIViewScan);

    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        super.afterInit(savedInstanceState);

        String communityName = UserSession.getInstance().getCommunityName();
        // Shows the community name from UserSession, with mainAct_buttomBar_text_2 passed as the
        // alternative; houseChangeEvent repeats this step.
        setTitleText(StringLists.firstNotBlank(communityName, getString(R.string.mainAct_buttomBar_text_2)));
        hideBackBtn();
        showRightView();
        setRightImageResource(R.mipmap.ic_main_bar_5);
        // Builds itemClickListener; it has to come before the adapter below, which receives the
        // listener's current value.
        initTopHeight();
        WindowManager wm = getActivity().getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        adapter = new PhotoSquareAdapter(getActivity(), getData(), width, null, this, itemClickListener);
        getRefreshView().getRefreshableView().setOnScrollListener(new ImageScrollListener(ImageLoader.getInstance(), true, true));
        setEmptyImage(R.drawable.ic_album_empty);//设置空白图片
        setEmptyText(R.string.discovery_album_empty_tip);//设置空白文本
        // Turns on the empty view's try button with general_share as its text.
        setTopBarPaddingTop(R.string.general_share);
        setAdapter(adapter);
        // Shows the loading view and asks for page 0; the rows arrive in photoSquareListEvent.
        getStatusBarHeight();

    }

    /**
     * 设置空白页按钮文字，点击后添加照片
     *
     * @param textResId 按钮文字
     */
    private void setTopBarPaddingTop(int textResId) {
        // Nothing happens when the content view has no tryTextView.
        TextView btn = (TextView) getmContentView().findViewById(R.id.tryTextView);
        if (btn != null) {
            btn.setVisibility(View.VISIBLE);
            btn.setText(textResId);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addPhoto();
                }
            });
        }
    }


    // 评论、点赞按钮点击监听
    public void initTopHeight() {
        itemClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each case reads the post from tag_first itself; a view without a post tag is
                // ignored.
                switch (v.getId()) {
                    case R.id.iViewComment:
                        Object obj = v.getTag(R.id.tag_first);
                        if (!(obj instanceof PhotoSquareBean)) {
                            return;
                        }
                        openComments((PhotoSquareBean) obj);
                        break;
                    case R.id.likeImageView:
                        obj = v.getTag(R.id.tag_first);
                        if (!(obj instanceof PhotoSquareBean)) {
                            return;
                        }
                        toggleLike((PhotoSquareBean) obj);
                        break;
                    default:
                        break;

                }
            }
        };
    }

    private void toggleLike(PhotoSquareBean record) {
        String id = record.getId();
        // 771 is sent when the post is not liked yet and 775 when it is; the wait dialog uses the
        // same number as its key, so photoApproveEvent can close it.
        if (!record.isLike()) {
            LoadingDialogUtils.showWaitDialog(getActivity(), 771);
            PhotoApproveEvent event = PhotoApproveEvent.createRequest(771, id);
            ResidentManager.getInstance().postEvent(event);
        } else {
            LoadingDialogUtils.showWaitDialog(getActivity(), 775);
            PhotoApproveEvent event = PhotoApproveEvent.createRequest(775, id);
            ResidentManager.getInstance().postEvent(event);
        }
    }

    private void openComments(PhotoSquareBean record) {
        // A null record opens nothing; otherwise the post id goes to CommunityCommentsActivity
        // under stickerId.
        if (record == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), CommunityCommentsActivity.class);
        intent.putExtra("stickerId", record.getId());
        startActivity(intent);
    }




    @Subscribe
    public void photoApproveEvent(PhotoApproveEvent event) {
        // Both keys are closed first, so the wait dialog goes away even when the request fails or
        // is rejected.
        LoadingDialogUtils.dismissDialogByKey(771);//准备取消对话框
        LoadingDialogUtils.dismissDialogByKey(775);//准备取消对话框

        if (!event.isSuccess()) {
            return;
        }
        // The list changes only when the event was delivered and the response reports success.
        if (event.response() == null || !event.response().isSuccess()) {
            return;
        }

        // 771 sets the post liked and 775 unliked; other event ids are ignored.
        if (event.getEventId() == 771) {
            applyApproveResult(event, true);
        } else if (event.getEventId() == 775) {
            applyApproveResult(event, false);
        }
    }

    private void applyApproveResult(PhotoApproveEvent event, Boolean like) {
        LoadingDialogUtils.dismissDialogByKey(771);
        String id = event.request().getStickerId();
        // Null if the item left the list after the request was posted; nothing is updated then.
        PhotoSquareBean photos = findPhotoById(id);
        if (photos == null) {
            return;
        }
        photos.setLike(like);
        // The server's approve count is used when a result is present; otherwise only the like
        // flag changes.
        if (event.response().getResult() != null) {
            photos.setApproves(event.response().getResult().getApproves());
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void photoSquareCommentsCreateEvent(PhotoSquareCommentsCreateEvent event) {
        // A failed delivery or an unsuccessful response leaves the count alone.
        if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
            // Only the local count is raised by one; it is not read again from the server.
            // findPhotoById returns null for an item that is not in the list, and nothing is
            // updated then.
            String id = event.request().getmStickerId();
            PhotoSquareBean photos = findPhotoById(id);
            if (photos == null) {
                return;
            }
            photos.setCommentNum(photos.getCommentNum()+1);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the first post whose id equals id, or null when none matches or the list is null.
     */
    public PhotoSquareBean findPhotoById(String id) {
        if (getData() == null) {
            return null;
        }
        for (PhotoSquareBean photo : getData()) {
            if (photo.getId().equals(id)) {
                return photo;
            }
        }
        return null;
    }


    private void getStatusBarHeight() {
        // Used for the first load and after a house change; both start over from page 0 and show
        // the loading view.
        showLoading();
        PhotoSquareListEvent event = PhotoSquareListEvent.create(769, 0);
        ResidentManager.getInstance().postEvent(event);
    }

    /**
     * 数据改变，adapter重新加载
     */
    @Override
    protected void refresh() {
        // Hands the adapter the current list, then redraws; the handlers below that change rows or
        // their order call this afterwards.
        adapter.setPhotos(getData());
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void photoSquareListEvent(PhotoSquareListEvent event) {
        // Loading and the refresh state end on every result, whether it succeeded or not.
        hideLoading();
        getRefreshView().onRefreshComplete();
        if (event.response() != null
                && event.response().getResult() != null) {
            // Page info is recorded before the rows are merged; a response with no result changes
            // neither.
            onPageInfoLoaded(event.response().getResult().getPageInfo());
            mergeData(event.response().getResult().getDataList());
        }
        // Called for every result, whatever its outcome, with photoSquareAct_error as the message.
        ErrorCodeHelper.showResultError(getActivity(), event, R.string.photoSquareAct_error);
    }

    /**
     * 添加到列表首行
     *
     * @param bean 新创建的晒图
     */
    private void moveToTop(PhotoSquareBean bean) {
        if (bean == null) {
            return;
        }
        if (getData() == null) {
            return;
        }
        // The new post replaces the list item that has the same task id and goes to position 0.
        // Example: [a(t3), b(t5)] with a result for t5 becomes [result, a]. When no item matches,
        // the result is not added.
        String tackId = bean.getTaskId();
        if (tackId == null) {
            return;
        }
        PhotoSquareBean rtn = null;
        for (PhotoSquareBean photoSquareBean : getData()) {
            // Blank task ids are skipped and never match.
            if (StringLists.isBlank(photoSquareBean.getTaskId())) {
                continue;
            }
            if (photoSquareBean.getTaskId().equals(tackId)) {
                rtn = photoSquareBean;
                break;
            }
        }
        if (rtn == null) {
            return;
        }
        getData().remove(rtn);
        getData().add(0, bean);
    }

    @Subscribe
    public void photoSquareCreateEvent(PhotoSquareCreateEvent event) {
        // A failed delivery and an unsuccessful response both show photoSquareAct_create_error.
        if (event.isSuccess()) {
            if (event.response() != null && event.response().isSuccess()) {
                if (event.response() != null && event.response().isSuccess()) {
                    moveToTop(event.response().getResult());
                    refresh();
                }
            } else {
                ErrorCodeHelper.showResultError(getActivity(), event, R.string.photoSquareAct_create_error);
            }
        } else {
            ErrorCodeHelper.showResultError(getActivity(), event, R.string.photoSquareAct_create_error);
        }
    }

    @Subscribe
    public void photoUploadPercentEvent(PhotoSquareBean event) {
        // A progress bean carries a task id and a percent. Only the percent is copied to the list
        // item with that task id, and an unknown task id changes nothing.
        if (event == null) {
            return;
        }
        PhotoSquareBean curItem = findByTaskId(event.getTaskId());
        if (curItem != null) {
            curItem.setPercent(event.getPercent());
            refresh();
        }
    }

    public PhotoSquareBean findByTaskId(String taskId) {
        // A null task id matches nothing. Calling equals on taskId means items without a task id
        // are passed over, and the first match is returned.
        if (taskId == null) return null;
        PhotoSquareBean rtn = null;
        if (getData() != null) {
            int size = getData().size();
            for (int i = 0; i < size; i++) {
                if (taskId.equals(getData().get(i).getTaskId())) {
                    rtn = getData().get(i);
                    break;
                }
            }
        }
        return rtn;
    }


    @Subscribe
    public void photoSquareUploadImageEvent(PhotoSquareUploadImageEvent event) {
        hideLoading();
        // On success the uploaded post goes to position 0 and a success without a result changes
        // nothing; only a failed delivery shows photoFamilyAct_error.
        if (event.isSuccess()) {
            if (event.response() != null && event.response().getResult() != null) {
                getData().add(0, event.response().getResult());
                refresh();
            }
        } else {
            ErrorCodeHelper.showResultError(getActivity(), event, R.string.photoFamilyAct_error);
        }
    }


    @OnClick(R.id.addImageView)
    public void addPhoto() {
        Intent intent = new Intent(getActivity(), PhotoSquareSubmitActivity.class);
        startActivity(intent);
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // Pull-to-refresh asks for page 0 again, without the loading view.
        PhotoSquareListEvent event = PhotoSquareListEvent.create(769, 0);
        ResidentManager.getInstance().postEvent(event);
    }

    //上拉加载
    @Override
    public void onLoadMore() {
        PhotoSquareListEvent event = PhotoSquareListEvent.create(769, getPageCount() + 1);
        ResidentManager.getInstance().postEvent(event);
    }

    //点击主页按钮
    @Override
    public void onRightViewClick() {
        Intent intent = new Intent(getActivity(), PhotoSquareHomePageActivity.class);
        startActivity(intent);
    }

    /**
     * 点击图片查看大图
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The image view carries its post under tag_first and the image's position within that
        // post under tag_second; a missing or wrongly typed tag ends the call.
        Object obj = v.getTag(R.id.tag_first);
        Object curPosition = v.getTag(R.id.tag_second);
        if (getData() == null) return;
        if (curPosition == null) return;
        if (!(curPosition instanceof Integer)) return;

        if (obj == null) return;
        if (!(obj instanceof PhotoSquareBean)) return;

        int index = (Integer) curPosition;
        PhotoSquareBean curBean = (PhotoSquareBean) obj;


        // All posts' photos are joined, in list order, into one preview list, and the in-post
        // position is turned into a position in that list.
        ArrayList<String> urls = new ArrayList<>();

        boolean flag = false;
        for (PhotoSquareBean bean : getData()) {
            if (bean == null) continue;
            if (bean.getPhotos() == null) continue;
            urls.addAll(bean.getPhotos());
            if (curBean.equals(bean)) {
                flag = true;
            }
            // Only posts before the tapped one add their photo count, since flag is set before
            // this check for the tapped post itself. Example: posts of 2, 5 and 1 photos and a tap
            // on the first photo of the last post give 8 urls and index 0 + 2 + 5 = 7. Posts with
            // null photos add nothing.
            if (!flag) {
                index += bean.getPhotos().size();
            }
        }
        Navigator.openImagePreview(getActivity(), urls, index);
    }

    @Subscribe
    public void houseChangeEvent(HouseChangeEvent event) {
        //显示当前社区名
        String communityName = UserSession.getInstance().getCommunityName();
        // A house change puts the new community name in the title and reloads the list from page
        // 0.
        setTitleText(StringLists.firstNotBlank(communityName, getString(R.string.mainAct_buttomBar_text_2)));
        getStatusBarHeight();

    }
}
