/*
 * An image picker: a three-column grid of album images with a camera cell first, a popup for
 * switching folders, a preview button and a done button, handing the chosen paths back under
 * "urls". beforeInit reads the selection limit and an operate mode. afterInit builds the grid
 * around selectedPaths, a list it shares with the adapter, which reads it to draw the selection
 * marks; it then asks for album folders by posting an AlbumEvent with id 65. The answer arrives in
 * albumEvent and fills the grid with the first folder. In mode 0 the user can pick up to
 * limitCount images; in modes 1 and 2 the first tap finishes, and mode 1 sends the image through a
 * square crop first. Camera and crop results return through onActivityResult, which reads the
 * paths saved in cameraImagePath and cropOutputPath.
 */
package com.fenvinex.ezhan.resident.ui.album;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynonex.o2o.resident.event.resident.AlbumEvent;
import com.cynonex.o2o.resident.event.resident.bean.AlbumBean;
import com.cynonex.o2o.resident.event.resident.bean.AlbumFolder;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AlbumFolderPicker;
import unnamed.FileSizeFormatter;
import unnamed.Navigator;
import unnamed.PathUtils;
import unnamed.ResidentManager;
import unnamed.ToastHelper;
import unnamed.CropRequest;
import unnamed.Subscribe;

public class SelectImgActivity extends BaseTopbarActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.bottomContainer)
    View mBottomContainer;
    @BindView(R.id.folderTextView)
    TextView mFolderTextView;
    @BindView(R.id.previewTextView)
    TextView mPreviewTextView;
    @BindView(R.id.sizeTextView)
    TextView mSizeTextView;
    @BindView(R.id.selectImgActTViewSend)
    TextView mSendTextView;
    @BindView(R.id.selectImgActRView)
    RecyclerView mRViewAlbum;
    private SelectImgAdapter imageAdapter;
    private ArrayList<String> selectedPaths;
    private List<AlbumFolder> albumFolders;
    private AlbumFolderPicker folderPopup;
    /**
     * This limit applies to both grid taps and camera shots; a "limit_count" extra replaces the
     * default of 9.
     */
    private int limitCount = 9;
    /**
     * This mode is 0 unless the "operate" extra sets it. Values 1 and 2 change what
     * refreshSendState shows, what finishWithImages returns and whether onItemClick finishes at
     * once.
     */
    private int operateMode = 0;
    /**
     * The file name is set just before the camera starts, read again in onActivityResult, and
     * reset to null when no file was written.
     */
    private String cameraImagePath = null;
    private String cropOutputPath = null;

    /**
     * Picking a folder swaps its images into the grid. Because the adapter's setNewData inserts
     * the camera cell, every folder keeps that cell at position 0.
     */
    private AlbumFolderPicker.ImageDirSelectedListener folderSelectListener = new AlbumFolderPicker.ImageDirSelectedListener() {

        @Override
        public void onSelected(AlbumFolder folder) {
            folderPopup.dismiss();
            imageAdapter.setNewData(folder.getImgList());
            mFolderTextView.setText(folder.getName());
        }
    };

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        if (getIntent().hasExtra("limit_count")) {
            limitCount = getIntent().getIntExtra("limit_count", 9);
        }

        if (getIntent().hasExtra("operate")) {
            operateMode = getIntent().getIntExtra("operate", 0);
        }
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        addContentLayout(R.layout.select_img_activity);
        addOperationLayout(R.layout.select_img_top_right);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.selectImgAct_title);

        mPreviewTextView.setEnabled(false);
        // The adapter gets this same list instance, so adds and removes made here change its marks
        // on the next redraw.
        selectedPaths = new ArrayList<String>();
        // The grid starts with no items, not even the camera cell, until albumEvent or a folder
        // pick calls setNewData.
        imageAdapter = new SelectImgAdapter(null, selectedPaths);
        mRViewAlbum.setLayoutManager(new GridLayoutManager(this, 3));
        mRViewAlbum.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(this);
        refreshSendState();
        initFolderPopup();
        loadAlbums();
    }

    /**
     * When nothing is selected, the done and preview buttons are disabled. Otherwise the done
     * label carries a count: with 2 picked and a limit of 9 it reads the label followed by
     * "(2/9)".
     */
    public void refreshSendState() {
        if (selectedPaths == null || selectedPaths.size() == 0) {
            mSendTextView.setText(getString(R.string.general_done));
            mSendTextView.setEnabled(false);
            mPreviewTextView.setEnabled(false);
        } else {
            mSendTextView.setText(getString(R.string.general_done) + "(" + selectedPaths.size() + "/" + limitCount + ")");
            mSendTextView.setEnabled(true);
            mPreviewTextView.setEnabled(true);
        }

        int len = 0;
        if (selectedPaths != null) {
            len = selectedPaths.size();
        }

        // The size shown is the sum of the selected files' lengths, and File.length counts a
        // missing file as 0.
        long totalLen = 0;
        for (int i = 0; i < len; i++) {
            File file = new File(selectedPaths.get(i));
            totalLen += file.length();
        }

        // Modes 1 and 2 hide both the size and the done button, because in those modes a tap on an
        // image finishes by itself.
        switch (operateMode) {
            case 1: {
                mSizeTextView.setText(FileSizeFormatter.format(0));
                mSizeTextView.setVisibility(View.INVISIBLE);
                mSendTextView.setVisibility(View.INVISIBLE);
                break;
            }
            case 2: {
                mSizeTextView.setText(FileSizeFormatter.format(0));
                mSizeTextView.setVisibility(View.INVISIBLE);
                mSendTextView.setVisibility(View.INVISIBLE);
                break;
            }
            default: {
                mSizeTextView.setText(FileSizeFormatter.format(totalLen));
                break;
            }
        }

    }

    // 选择图片文件夹
    public void initFolderPopup() {

        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // The popup is 70% of the screen height, so a 1920-pixel-high screen gives a 1344-pixel
        // popup.
        int mScreenHeight = outMetrics.heightPixels;

        folderPopup = new AlbumFolderPicker(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (mScreenHeight * 0.7), null, LayoutInflater.from(getApplicationContext()).inflate(R.layout.album_folder, null));

        // Closing the popup brings the window alpha back to 1.0, undoing the 0.3 dim that
        // showPopupWindow sets.
        folderPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        folderPopup.setOnImageDirSelectedListener(folderSelectListener);
    }

    //load data
    public void loadAlbums() {
        // showLoading is paired with the hideLoading at the start of albumEvent.
        showLoading();
        ResidentManager.getInstance().postEvent(AlbumEvent.create(65, getApplication()));
    }

    @OnClick(R.id.selectImgActTViewSend)
    public void finishSelectImg() {
        finishWithImages(selectedPaths);
    }

    // 图片文件夹选择
    @OnClick(R.id.folderTextView)
    public void showPopupWindow() {
        folderPopup.setAnimationStyle(R.style.anim_popup_dir);
        folderPopup.showAsDropDown(mBottomContainer, 0, 0);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
    }

    /**
     * In modes 1 and 2 the first entry is read, so the list must not be empty there. Mode 1 starts
     * the crop and clears the selection; its result is returned later from onActivityResult.
     */
    private void finishWithImages(ArrayList<String> imgs) {
        switch (operateMode) {
            case 1: {
                cropImage(imgs.get(0));
                imgs.clear();
                break;
            }
            case 2: {
                returnCroppedResult(imgs.get(0));
            }
            default: {
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("urls", imgs);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // -1 is Activity.RESULT_OK.
                setResult(-1, intent);
                finish();
                break;
            }
        }
    }

    /**
     * This method returns a single path string under "urls", and only in modes 1 and 2; in mode 0
     * it does nothing.
     */
    private void returnCroppedResult(String imgs) {
        switch (operateMode) {
            case 1:
            case 2: {
                Bundle bundle = new Bundle();
                bundle.putString("urls", imgs);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(-1, intent);
                finish();
                break;
            }
        }
    }

    @OnClick(R.id.previewTextView)
    void preImags() {
        // The preview opens at the first selected image; 15 is passed through as is.
        Navigator.openImagePreview(this, selectedPaths, 0, 15);
    }

    @Subscribe
    public void albumEvent(AlbumEvent event) {
        // The loading indicator is hidden for every AlbumEvent, before the id is checked.
        hideLoading();
        if (event.getEventId() == 65L) {
            // If the load fails, or the folder list is empty, the grid and the folder label are
            // left as they were and no message is shown.
            if (event.isSuccess()) {
                albumFolders = event.response().getFolderList();
                folderPopup.setData(albumFolders);
                if (albumFolders != null && albumFolders.size() > 0) {
                    imageAdapter.setNewData(albumFolders.get(0).getImgList());
                    mFolderTextView.setText(albumFolders.get(0).getName());
                }
            }
        }
    }

    public void openCamera() {
        // The output path is chosen before the camera starts, and the camera writes its full-size
        // image to that file through EXTRA_OUTPUT.
        cameraImagePath = createImageFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraImagePath)));
        startActivityForResult(intent, 1);
    }

    public void cropImage(String imagePath) {
        cropOutputPath = createImageFile();
        new CropRequest(Uri.fromFile(new File(imagePath)))
                .output(Uri.fromFile(new File(cropOutputPath)))
                .asSquare()
                .start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, and super.onActivityResult is called only in that case.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                File curFile = new File(cameraImagePath);
                // When the camera wrote no file, the path is dropped and the screen stays open
                // with nothing returned.
                if (curFile == null || !curFile.exists()) {
                    cameraImagePath = null;
                } else {
                    if (operateMode == 1) {
                        cropImage(cameraImagePath);
                    } else {
                        // The photo is added to the selection and all paths are returned at once.
                        // onItemClick opens the camera only while the count is below limitCount,
                        // so the total stays within the limit.
                        selectedPaths.add(cameraImagePath);
                        finishWithImages(selectedPaths);
                    }
                }
            } else if (requestCode == CropRequest.REQUEST_CROP) {
                // 裁剪结果处理
                File curFile = new File(cropOutputPath);
                if (curFile == null || !curFile.exists()) {
                    cropOutputPath = null;
                } else {
                    // A cropped image that exists is returned as a single path.
                    returnCroppedResult(cropOutputPath);
                }
            } else {
                // Any other request code clears both pending paths.
                cameraImagePath = null;
                cropOutputPath = null;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private String createImageFile() {
        Date date = new Date(System.currentTimeMillis());
        // The name is "IMG_" followed by the date and the time to the second, plus ".png", so the
        // name changes at most once per second.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("'IMG'_yyyy-MM-dd HH:mm:ss");

        return PathUtils.getImageDir() + simpleDateFormat.format(date) +
                ".png";
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // getItem returns null for the camera cell, which setNewData puts at position 0.
        AlbumBean data = (AlbumBean) imageAdapter.getItem(position);
        if (data != null) {
            String path = data.getUrl();
            // A tap is allowed when it deselects an image or when there is still room. With a
            // limit of 9 and 9 images chosen, tapping a chosen image removes it, while tapping a
            // new one shows the toast with 9.
            if (selectedPaths.contains(path) || (!selectedPaths.contains(path) && selectedPaths.size() < limitCount)) {
                if (selectedPaths.contains(path)) {
                    selectedPaths.remove(path);
                } else {
                    selectedPaths.add(path);
                }
                // Modes 1 and 2 finish as soon as the tap is handled; mode 0 redraws the marks and
                // updates the buttons.
                switch (operateMode) {
                    case 1:
                    case 2: {
                        finishSelectImg();
                        break;
                    }
                    default: {
                        imageAdapter.notifyDataSetChanged();
                        refreshSendState();
                        break;
                    }
                }
            } else {
                ToastHelper.showToast(getBaseContext(), String.format(getString(R.string.selectImgAct_to_more), limitCount));
            }
        } else {
            if (position == 0) {
                // The camera opens only while fewer than limitCount images are selected; otherwise
                // the same limit toast is shown.
                if (selectedPaths != null && selectedPaths.size() < limitCount) {
                    openCamera();
                } else {
                    ToastHelper.showToast(getBaseContext(), String.format(getString(R.string.selectImgAct_to_more), limitCount));
                }
            }
        }
    }
}
