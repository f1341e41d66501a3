/*
 * One banner page that shows a single image. setBanner and setClickListener must run before
 * afterInit, which reads both fields once. afterInit loads the image named by the banner through
 * ImageLoadUtils, stores the banner as the view's tag and attaches the listener. A later setter
 * call has no effect on a view that is already built.
 */
package com.fenvinex.ezhan.resident.ui.widget.Banner;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.fenvinex.ezhan.resident.R;

import unnamed.ContentPage;
import unnamed.ImageLoadUtils;
import unnamed.NamedValue;

public class BannerImgFragment extends ContentPage {

    @BindView(R.id.bannerContentImageView)
    ImageView mIViewShow;

    private NamedValue banner;

    private View.OnClickListener clickListener;

    public void setBanner(NamedValue banner) {
        this.banner = banner;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void beforeInit(Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutResID() {
        return R.layout.banner_content_img;
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        if (null != banner) {
            ImageLoadUtils.displayImage(mIViewShow, banner.getName(), 12);
        }
        // The tag is set even when banner is null. This lets one listener shared by several pages
        // read the banner back from the clicked view.
        mIViewShow.setTag(banner);
        if (clickListener != null) {
            mIViewShow.setOnClickListener(clickListener);
        }
    }
}
