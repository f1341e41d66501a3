/*
 * A grid adapter for album images: it shows each AlbumBean's thumbnail and draws a null entry as
 * the camera cell. setNewData copies each incoming list and puts null at index 0, so the camera
 * cell always comes first. bindItem checks whether the item's thumbnail path is in selectedPaths,
 * the list shared with SelectImgActivity, to decide whether the selection mark is shown.
 * createBaseViewHolder makes the ViewHolder type that convert casts to.
 */
package com.fenvinex.ezhan.resident.ui.album;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cynonex.o2o.resident.event.resident.bean.AlbumBean;
import com.fenvinex.ezhan.resident.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoadUtils;

/**
 * 图片选择adapter
 */
public class SelectImgAdapter extends BaseQuickAdapter {
    /**
     * The constructor keeps the caller's list rather than a copy, so bindItem sees the activity's
     * latest selection on each bind.
     */
    private ArrayList<String> selectedPaths;

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindItem((ViewHolder) holder, (AlbumBean) item);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new ViewHolder(view);
    }

    public SelectImgAdapter(List<AlbumBean> data, ArrayList<String> selectedList) {
        super(R.layout.album_selected_listitem, data);
        selectedPaths = selectedList;
    }

    protected void bindItem(ViewHolder viewHolder, AlbumBean data) {
        String path;
        if (data == null) {
            path = null;
        } else {
            path = data.getThumbUrl();
        }
        View mImageSelectedBg = viewHolder.getView(R.id.selectedImageViewBg);
        View mImageSelected = viewHolder.getView(R.id.selectedImageView);
        ImageView mImageViewContent = viewHolder.getView(R.id.iconImageView);
        ImageView mImageViewCamera = viewHolder.getView(R.id.cameraImageView);

        // The mark is set to selected first and cleared again only for the camera cell; for images
        // only its visibility changes.
        mImageSelected.setSelected(true);
        // For the camera cell the path is null, and contains(null) is false unless the list holds
        // a null.
        if (selectedPaths.contains(path)) {
            mImageSelectedBg.setSelected(true);
            mImageSelected.setVisibility(View.VISIBLE);
        } else {
            mImageSelected.setVisibility(View.INVISIBLE);
            mImageSelectedBg.setSelected(false);
        }

        if (data == null) {
            mImageSelected.setSelected(false);
            mImageSelectedBg.setSelected(false);
            mImageViewCamera.setVisibility(View.VISIBLE);
            mImageViewContent.setVisibility(View.INVISIBLE);
        } else {
            // 设定背景透明
            mImageViewContent.setImageResource(R.drawable.bg_transparent);
            mImageViewContent.setBackgroundResource(R.drawable.bg_transparent);
            // 7 is passed to the image loader as is.
            ImageLoadUtils.displayImage(mImageViewContent, path, 7);
            mImageViewCamera.setVisibility(View.INVISIBLE);
            mImageViewContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setNewData(List data) {
        // The null camera entry is inserted into a copy, so the caller's list is left as it is.
        data = new ArrayList<>(data);
        data.add(0, null);
        super.setNewData(data);
    }

    /**
     * The fields are looked up once in the constructor, but bindItem reads its views through
     * getView and does not use them.
     */
    public class ViewHolder extends BaseViewHolder {
        ImageView iconImage;
        ImageView selectedImage;
        ImageView selectedImageBg;

        public ViewHolder(View view) {
            super(view);
            iconImage = (ImageView) this.itemView.findViewById(R.id.iconImageView);
            selectedImage = (ImageView) this.itemView.findViewById(R.id.selectedImageView);
            selectedImageBg = (ImageView) this.itemView.findViewById(R.id.selectedImageViewBg);
        }
    }
}
