/*
 * Shows the family photo album as a two-column staggered grid that can be pulled to refresh or
 * scrolled to load more pages, and uploads photos the user picks. List pages are requested by
 * posting PhotoFamilyListEvent through ResidentManager with page 0 or the next page. Replies
 * arrive in @Subscribe methods, which merge the page into getData(). The adapter is kept in step
 * by passing it that list and notifying it. Picked photos are posted as an upload event. The
 * upload result is inserted at the top; progress events update an item found by task id, and a
 * create event swaps the item with that task id for the server's version.
 */
package com.fenvinex.ezhan.resident.ui.community.photofamily;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.PhotoFamilyCreateEvent;
import com.cynonex.o2o.resident.event.resident.PhotoFamilyListEvent;
import com.cynonex.o2o.resident.event.resident.PhotoFamilyUploadImageEvent;
import com.cynonex.o2o.resident.event.resident.bean.PhotoFamilyBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopBarRecyclerActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter2;
import unnamed.ErrorCodeHelper;
import unnamed.Navigator;
import unnamed.PhotoFamilyAdapter;
import unnamed.PhotoPicker;
import unnamed.PhotoPickerItem;
import unnamed.PhotoPickerOptions;
import unnamed.RefreshLayout;
import unnamed.ResidentManager;
import unnamed.SpacingItemDecoration;
import unnamed.Subscribe;
import unnamed.ToastHelper;
import unnamed.ImageLoader2;

public class PhotoFamilyActivity extends BaseTopBarRecyclerActivity<PhotoFamilyBean> {

  @BindView(R.id.addImageView) View mViewAdd;

  private PhotoFamilyAdapter adapter;
  /**
   * Opens the photo viewer over every photo of every loaded item, starting at the clicked item's
   * first photo.
   */
  private BaseRecyclerAdapter2.OnItemClickListener<PhotoFamilyBean> listener;
  /**
   * Gallery picking allows up to 9 photos with preview enabled and starts with nothing selected.
   */
  private PhotoPickerOptions uploadOptions = new PhotoPickerOptions.Builder().setMaxSize(9).setPreviewEnabled(true)
      .setSelectedPaths(new ArrayList<String>()).build();

  @Override
  public void beforeInit(Bundle savedInstanceState) {

  }

  @Override
  public void initStatusBar() {
    super.initStatusBar();
    addContentLayout(R.layout.photo_family_activity);
  }

  @Override
  public void afterInit(Bundle savedInstanceState) {
    super.afterInit(savedInstanceState);

    setTitle(R.string.photoFamilyAct_title);
    // Both pull-to-refresh and load-more are enabled; getMode below returns the same mode.
    getRefreshView().setMode(RefreshLayout.Mode.BOTH);

    listener = new BaseRecyclerAdapter2.OnItemClickListener<PhotoFamilyBean>() {
      @Override
      public void onItemClick(int position, PhotoFamilyBean data) {
        ArrayList<String> photos = new ArrayList<>();
        int pos = 0;
        // Flattens the photos of all items in list order. pos is the flattened index where the
        // clicked item's photos begin, found by identity: with A holding 2 photos and B holding 3,
        // clicking B gives pos 2.
        for (PhotoFamilyBean pfB : getData()) {
          if (pfB == data) {
            pos = photos.size();
          }
          if (pfB.getPhotos() != null) {
            photos.addAll(pfB.getPhotos());
          }
        }
        Navigator.showPhotos(PhotoFamilyActivity.this, photos, pos);
      }
    };
    adapter = new PhotoFamilyAdapter(this, getData(), listener);
    setEmptyImageResource(R.drawable.ic_album_empty);
    setEmptyText(R.string.discovery_album_empty_tip);
    // Two vertical columns of varying height; this must be set before photos can be laid out.
    getRefreshView().getRefreshableView().setLayoutManager(
        new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
    setAdapter2(adapter);
    getRefreshView().getRefreshableView()
        .addItemDecoration(new SpacingItemDecoration(ImageLoader2.getInstance(), true, true));
    requestPhotoList();
  }

  private void requestPhotoList() {
    showLoading();
    // Shows the loading view and asks for the page stored in the base class, which is page 0
    // before any reply has arrived.
    ResidentManager.getInstance()
        .postEvent(PhotoFamilyListEvent.create(769L, getPage()));
  }

  @Override
  public RefreshLayout.Mode getMode() {
    return RefreshLayout.Mode.BOTH;
  }

  private void refreshPhotos(List<PhotoFamilyBean> photoFamilyBeen) {
    // When no list exists yet, the given list becomes the data. Otherwise a non-null list is
    // appended, and null adds nothing but still re-checks the empty view.
    if (getData() == null) {
      setData(photoFamilyBeen);
    } else if (getData() != null && photoFamilyBeen != null) {
      getData().addAll(photoFamilyBeen);
    }
    // The empty view is hidden and the adapter updated only when at least one item exists.
    if (getData() != null && getData().size() != 0) {
      getEmptyView().setVisibility(View.INVISIBLE);
      adapter.setData(getData());
      adapter.notifyDataSetChanged();
    } else {
      getEmptyView().setVisibility(View.VISIBLE);
    }
  }

  private void replacePhoto(String taskId, PhotoFamilyBean newPhotoFamilyBean) {
    // The item with the same task id, if found, is removed. The server's item is then always added
    // at index 0, even when no match was found.
    PhotoFamilyBean uploadPreview = findPhoto(taskId);
    if (uploadPreview != null) {
      getData().remove(uploadPreview);
    }
    getData().add(0, newPhotoFamilyBean);
    adapter.notifyDataSetChanged();
  }

  @Subscribe
  public void photoFamilyEvent(PhotoFamilyListEvent event) {
    hideLoading();
    getRefreshView().onRefreshComplete();
    if (event.response() != null
        && event.response().getResult() != null) {
      // Keeps the page number, so that page 0 replaces the data and a later page is merged into it.
      onPageInfoLoaded(event.response().getResult().getPageInfo());
      mergeData(event.response().getResult().getDataList());
    }
    // Reported after any merge, so a reply carrying both data and an error shows both.
    ErrorCodeHelper.showResultError(this, event, R.string.photoFamilyAct_error);
  }

  @OnClick(R.id.addImageView)
  public void addPhoto() {
    // Request code 1 matches the case handled in onActivityResult, which gives a second route into
    // the same upload event.
    PhotoPicker.openGallery(1, uploadOptions, new PhotoPicker.Callback() {
      @Override
      public void onHanlderSuccess(int requestCode, List<PhotoPickerItem> items) {
        System.out.println(items.size());
        List<String> photoPathList = new ArrayList<>();
        for (PhotoPickerItem info : items) {
          // Only local paths are sent; the upload reply arrives in photoFamilyUploadImageEvent.
          photoPathList.add(info.getPath());
        }
        ResidentManager.getInstance()
            .postEvent(PhotoFamilyUploadImageEvent.create(772L, photoPathList));
      }

      @Override
      public void onHanlderFailure(int requestCode, String errorInfo) {
        ToastHelper.showToast(PhotoFamilyActivity.this, errorInfo);
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (data != null) {
      Bundle bundle = data.getExtras();
      if (bundle != null) {
        switch (requestCode) {
          case 1:
            // Reads the picked paths from the "urls" extra; a result without that list posts
            // nothing.
            List<String> photoPathList = bundle.getStringArrayList("urls");
            if (photoPathList != null) {
              ResidentManager.getInstance()
                  .postEvent(
                      PhotoFamilyUploadImageEvent.create(772L, photoPathList));
            }
            break;
        }
      }
    }
  }

  @Subscribe
  public void photoFamilyCreateEvent(PhotoFamilyCreateEvent event) {
    // A server-side failure calls refreshPhotos(null), which only re-checks the empty view, before
    // showing the error; a transport failure only shows the error.
    if (event.isSuccess()) {
      if (event.response() != null && event.response().isSuccess()) {
        replacePhoto(event.request().getTaskId(), event.response().getResult());
      } else {
        refreshPhotos(null);
        ErrorCodeHelper.showResultError(this, event, R.string.photoFamilyAct_error);
      }
    } else {
      ErrorCodeHelper.showResultError(this, event, R.string.photoFamilyAct_error);
    }
  }

  @Subscribe
  public void photoUploadPercentEvent(PhotoFamilyBean photoFamilyBean) {
    if (photoFamilyBean != null) {
      PhotoFamilyBean fake = findPhoto(photoFamilyBean.getTaskId());
      if (fake != null) {
        fake.setPercent(photoFamilyBean.getPercent());
        onDataRefreshed();
      }
    }
  }

  public PhotoFamilyBean findPhoto(String taskId) {
    // Returns the first item whose task id equals taskId, or null when taskId is null, no list
    // exists or nothing matches.
    if (taskId != null && getData() != null) {
      int size = getData().size();
      for (int i = 0; i < size; i++) {
        if (taskId.equals(getData().get(i).getTaskId())) {
          return getData().get(i);
        }
      }
      return null;
    }
    return null;
  }

  public void insertPhoto(PhotoFamilyBean photoFamilyBean) {
    // Creates the list on first use so an upload can be shown before any page has loaded.
    if (getData() == null) {
      setData(new ArrayList<PhotoFamilyBean>());
    }
    getData().add(0, photoFamilyBean);
    adapter.setData(getData());
    adapter.notifyDataSetChanged();
  }

  @Subscribe
  public void photoFamilyUploadImageEvent(PhotoFamilyUploadImageEvent event) {
    hideLoading();
    if (event.isSuccess()) {
      if (event.response() != null
          && event.response().getResult() != null) {
        // The result goes to the top of the grid; findPhoto can later match it by task id for
        // progress updates and replacement.
        insertPhoto(event.response().getResult());
        onDataRefreshed();
      }
    } else {
      ErrorCodeHelper.showResultError(this, event, R.string.photoFamilyAct_error);
    }
  }

  @Override
  public void onRefreshStart() {
    // Asks for page 0 without showing the loading view; the reply in photoFamilyEvent ends the
    // refresh indicator.
    ResidentManager.getInstance()
        .postEvent(PhotoFamilyListEvent.create(769L, 0));
  }

  @Override
  public void onLoadMoreStart() {
    // Asks for the page after the one last stored by onPageInfoLoaded.
    ResidentManager.getInstance()
        .postEvent(PhotoFamilyListEvent.create(769L, getPage() + 1));
  }

  @Override
  public void onDataRefreshed() {
    if (getData() == null || getData().size() == 0) {
      getEmptyView().setVisibility(View.VISIBLE);
    } else {
      getEmptyView().setVisibility(View.INVISIBLE);
      adapter.setData(getData());
      adapter.notifyDataSetChanged();
    }
  }
}
