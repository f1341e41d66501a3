/*
 * Shows a paged, pull-to-refresh list of photo posts and keeps it in step with server results that
 * arrive as events. Requests are posted through ResidentManager and answered in the @Subscribe
 * methods. Those methods edit the list returned by getData(), which the adapter also holds, and
 * then redraw. The row listener must exist before afterInit builds the adapter, because the
 * adapter takes the listener's value when it is created. Taps on images come back to this class's
 * onClick, which opens a preview over every photo in the list.
 */
package com.fenvinex.ezhan.resident.ui.community.photosquare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.PhotoApproveEvent;
import com.cynonex.o2o.resident.event.resident.PhotoSquareCreateEvent;
import com.cynonex.o2o.resident.event.resident.PhotoSquareListEvent;
import com.cynonex.o2o.resident.event.resident.PhotoSquareUploadImageEvent;
import com.cynonex.o2o.resident.event.resident.bean.PhotoSquareBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopBarListActivity;
import com.fenvinex.ezhan.resident.ui.community.comment.CommunityCommentsActivity;

import java.util.ArrayList;

import unnamed.ErrorCodeHelper;
import unnamed.ImageLoader;
import unnamed.ImageScrollListener;
import unnamed.LoadingDialogUtils;
import unnamed.Navigator;
import unnamed.PhotoSquareAdapter;
import unnamed.ResidentManager;
import unnamed.StringLists;
import unnamed.Subscribe;

/**
 * 晒图社区
 */
public class PhotoSquareActivity extends BaseTopBarListActivity<PhotoSquareBean> implements View.OnClickListener {

    /**
     * Built once in afterInit around getData(); onDataChanged hands it the current list again
     * before redrawing.
     */
    private PhotoSquareAdapter adapter;
    /**
     * Handles the like and comment buttons inside rows; image taps go to this class's own onClick
     * instead.
     */
    private View.OnClickListener itemClickListener;
    /**
     * Set by PhotoSquareActivity_ViewBinding, which also sends this view's clicks to addPhoto.
     */
    @BindView(R.id.addImageView)
    View mViewAdd;//添加照片按钮


    @Override
    public void beforeInit(Bundle savedInstanceState) {

    }

    @Override
    public void initStatusBar() {
        // Puts photo_square_activity into the base class's content area.
        addContentLayout(R.layout.photo_square_activity);//添加布局
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        super.afterInit(savedInstanceState);

        setTitle(R.string.photoSquareAct_title);
        hideDivider();
        showRightView();
        setRightImageResource(R.mipmap.ic_main_bar_5);
        // Must run before the adapter is created below; the adapter is given itemClickListener's
        // current value and would receive null otherwise.
        initItemClickListener();
        WindowManager wm = getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        adapter = new PhotoSquareAdapter(this, getData(), width, null, this, itemClickListener);
        getRefreshView().getRefreshableView().setOnScrollListener(new ImageScrollListener(ImageLoader.getInstance(), true, true));
        setEmptyImage(R.drawable.ic_album_empty);//设置空白图片
        setEmptyText(R.string.discovery_album_empty_tip);//设置空白文本
        setAdapter(adapter);
        // The first load asks for page 0; the rows arrive in photoSquareListEvent.
        loadList();
    }

    public void initItemClickListener() {
        itemClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Rows store their post under tag_first; a view without a post tag is ignored.
                Object obj = v.getTag(R.id.tag_first);
                if (!(obj instanceof PhotoSquareBean)) {
                    return;
                }
                PhotoSquareBean record = (PhotoSquareBean) obj;
                String id = record.getId();
                switch (v.getId()) {
                    case R.id.likeImageView:
                        // The request number follows the current state: 771 when the post is not
                        // liked yet, 775 when it is. The same number keys the wait dialog, so
                        // photoApproveEvent can close it by that key.
                        if (!record.isLike()) {
                            LoadingDialogUtils.showWaitDialog(PhotoSquareActivity.this, 771);
                            PhotoApproveEvent event = PhotoApproveEvent.createRequest(771, id);
                            ResidentManager.getInstance().postEvent(event);
                        } else {
                            LoadingDialogUtils.showWaitDialog(PhotoSquareActivity.this, 775);
                            PhotoApproveEvent event = PhotoApproveEvent.createRequest(775, id);
                            ResidentManager.getInstance().postEvent(event);
                        }
                        break;
                    case R.id.iViewComment:
                        Intent intent = new Intent(PhotoSquareActivity.this, CommunityCommentsActivity.class);
                        intent.putExtra("stickerId", record.getId());
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        };
    }


    @Subscribe
    public void photoApproveEvent(PhotoApproveEvent event) {
        // Both dialogs are closed before any check, so a failed or rejected request still removes
        // the wait dialog.
        LoadingDialogUtils.dismissDialogByKey(771);//准备取消对话框
        LoadingDialogUtils.dismissDialogByKey(775);//准备取消对话框
        if (!event.isSuccess()) {
            return;
        }
        // Only a delivered event with a successful response changes the list; otherwise the post
        // keeps its old like state.
        if (event.response() == null || !event.response().isSuccess()) {
            return;
        }

        // 771 marks the post liked and 775 unliked; any other event id is ignored.
        if (event.getEventId() == 771) {
            applyApproveResult(event, true);
        } else if (event.getEventId() == 775) {
            applyApproveResult(event, false);
        }
    }

    /**
     * 更新列表中对应图片的点赞状态
     */
    private void applyApproveResult(PhotoApproveEvent event, Boolean like) {
        LoadingDialogUtils.dismissDialogByKey(771);
        // The post is found again by the id carried in the request; a post no longer in the list
        // is skipped.
        String id = event.request().getStickerId();
        PhotoSquareBean photos = findPhotoById(id);
        if (photos == null) {
            return;
        }
        photos.setLike(like);
        // The approve count comes from the server when a result is returned; without one, only the
        // like flag changes.
        if (event.response().getResult() != null) {
            photos.setApproves(event.response().getResult().getApproves());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 根据id查找列表中对应的图片
     *
     * @param id
     * @return id对应的图片
     */
    public PhotoSquareBean findPhotoById(String id) {
        // Linear scan that returns the first post whose id equals id, or null when none matches or
        // the list is null.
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

    private void loadList() {
        // The loading view stays up until photoSquareListEvent hides it.
        showLoading();
        PhotoSquareListEvent event = PhotoSquareListEvent.create(769, 0);
        ResidentManager.getInstance().postEvent(event);
    }

    /**
     * 数据改变，adapter重新加载
     */
    @Override
    protected void onDataChanged() {
        // The adapter gets the current list again before redrawing, so it draws whatever getData()
        // now holds.
        adapter.setPhotos(getData());
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void photoSquareListEvent(PhotoSquareListEvent event) {
        // Loading and the pull-to-refresh state end on every result, whether it succeeded or not.
        hideLoading();
        getRefreshView().onRefreshComplete();
        if (event.response() != null
                && event.response().getResult() != null) {
            // Page info is stored before the rows are merged; a response without a result changes
            // neither.
            onPageInfoLoaded(event.response().getResult().getPageInfo());
            mergeData(event.response().getResult().getDataList());
        }
        // Called for every result, whatever its outcome, with photoFamilyAct_error as the message.
        ErrorCodeHelper.showResultError(this, event, R.string.photoFamilyAct_error);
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
        // The created post is matched to the list item with the same task id, and that item is
        // replaced by the server's copy at position 0. Example: [x(task t2), y(task t1)] with a
        // result for t1 becomes [result, x]. With no match, nothing is added.
        String tackId = bean.getTaskId();
        if (tackId == null) {
            return;
        }
        PhotoSquareBean rtn = null;
        for (PhotoSquareBean photoSquareBean : getData()) {
            // Items with a blank task id are skipped, so they can never match.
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
                    // Replaces the matching list item, then redraws through onDataChanged.
                    moveToTop(event.response().getResult());
                    onDataChanged();
                }
            } else {
                ErrorCodeHelper.showResultError(this, event, R.string.photoSquareAct_create_error);
            }
        } else {
            ErrorCodeHelper.showResultError(this, event, R.string.photoSquareAct_create_error);
        }
    }

    /**
     * 图片上传百分比
     *
     * @param event
     */
    @Subscribe
    public void photoUploadPercentEvent(PhotoSquareBean event) {
        // Progress arrives as a bean of its own that carries a task id and a percent. Only the
        // percent is copied onto the list item with the same task id, and an unknown task id
        // changes nothing.
        if (event == null) {
            return;
        }
        PhotoSquareBean curItem = findByTaskId(event.getTaskId());
        if (curItem != null) {
            curItem.setPercent(event.getPercent());
            onDataChanged();
        }
    }

    public PhotoSquareBean findByTaskId(String taskId) {
        // A null task id matches nothing. Because equals is called on taskId, items whose task id
        // is null are passed over, and the first match is returned.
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
        // On success the uploaded post goes to position 0; a success without a result changes
        // nothing.
        hideLoading();
        if (event.isSuccess()) {
            if (event.response() != null && event.response().getResult() != null) {
                getData().add(0, event.response().getResult());
                onDataChanged();
            }
        } else {
            ErrorCodeHelper.showResultError(this, event, R.string.photoFamilyAct_error);
        }
    }


    @OnClick(R.id.addImageView)
    public void addPhoto() {
        Intent intent = new Intent(this, PhotoSquareSubmitActivity.class);
        startActivity(intent);
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // Pull-to-refresh asks for page 0 again, like the first load, but without the loading
        // view.
        PhotoSquareListEvent event = PhotoSquareListEvent.create(769, 0);
        ResidentManager.getInstance().postEvent(event);
    }

    //上拉加载
    @Override
    public void onLoadMore() {
        // Asks for the page after the last one loaded; with pages 0 and 1 shown this requests page 2.
        PhotoSquareListEvent event = PhotoSquareListEvent.create(769, getPageCount() + 1);
        ResidentManager.getInstance().postEvent(event);
    }

    //点击主页按钮
    @Override
    public void onRightViewClick() {
        Intent intent = new Intent(this, PhotoSquareHomePageActivity.class);
        startActivity(intent);
    }


    /**
     * 点击图片查看大图
     *
     * @param v 点击作用的图片
     */
    @Override
    public void onClick(View v) {
        // Image views carry their post under tag_first and the image's position inside that post
        // under tag_second; a missing or wrongly typed tag ends the call.
        Object obj = v.getTag(R.id.tag_first);
        Object curPosition = v.getTag(R.id.tag_second);
        if (getData() == null) return;
        if (curPosition == null) return;
        if (!(curPosition instanceof Integer)) return;

        if (obj == null) return;
        if (!(obj instanceof PhotoSquareBean)) return;

        int index = (Integer) curPosition;
        PhotoSquareBean curBean = (PhotoSquareBean) obj;


        // The photos of every post are joined, in list order, into one list for the preview, and
        // the in-post position is turned into a position in that list.
        ArrayList<String> urls = new ArrayList<>();

        boolean flag = false;
        for (PhotoSquareBean bean : getData()) {
            if (bean == null) continue;
            if (bean.getPhotos() == null) continue;
            urls.addAll(bean.getPhotos());
            if (curBean.equals(bean)) {
                flag = true;
            }
            // Photo counts are added only for posts before the tapped one; flag is set before this
            // check, so the tapped post's own count is left out. Example: posts with 3, 2 and 4
            // photos and a tap on the second photo of the middle post give 9 urls and index 1 + 3
            // = 4. Posts with null photos add nothing to either.
            if (!flag) {
                index += bean.getPhotos().size();
            }
        }
        Navigator.openImagePreview(this, urls, index);
    }


}
