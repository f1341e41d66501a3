/*
 * A full-screen pager for viewing images whose paths or URLs arrive in the intent, opening at a
 * given index, with an optional bottom bar that shows a time and an area for each page. beforeInit
 * reads the extras. afterInit attaches the inline adapter, sets the "n/total" title and fills the
 * bottom bar, and the page callbacks keep both in step as the user swipes. The top-right button
 * posts a DownLoadEvent for the shown image and opens a wait dialog. downImg, subscribed to that
 * event, closes the dialog under the same key 1542 and shows a toast with the outcome. Tapping any
 * image closes the screen.
 */
package com.fenvinex.ezhan.resident.ui.album;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cynonex.o2o.resident.event.resident.DownLoadEvent;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;

import java.util.List;

import unnamed.ImageLoadUtils;
import unnamed.LoadingDialogUtils;
import unnamed.PathUtils;
import unnamed.ResidentManager;
import unnamed.StreamUtils;
import unnamed.ToastHelper;
import unnamed.Subscribe;

/**
 * 查看图片大图 Activity
 */
public class ImageShowActivity extends BaseTopbarActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    @BindView(R.id.imageShowActVPager)
    ViewPager mVPagerImage;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;           //底部按钮布局
    @BindView(R.id.bottom_time)
    TextView timeText;                    //底部时间栏
    @BindView(R.id.bottom_area)
    TextView areaText;                    //底部区域栏

    /**
     * This index is zero-based; the title shows it plus one.
     */
    private int currentIndex;               //当前图片在总图片中的位置
    private List<String> imageUrls;         //所有图片数组
    private List<String> timeList;
    private List<String> areaList;
    /**
     * This stays 0 when no "type" extra is given, and the adapter then loads images with 8
     * instead.
     */
    private int imageType;                  //图片的显示像素类型
    /**
     * The adapter creates one ImageView per page on demand and removes it when the pager discards
     * that page. The view itself is the page's key object, which is why isViewFromObject compares
     * by identity.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            return imageUrls == null ? 0 : imageUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            String url = imageUrls.get(position);
            // The download button is shown only for http URLs. The pager also creates neighbouring
            // pages ahead of time, so the button follows the page created most recently.
            if (ImageLoadUtils.isHttpUrl(url)) {
                showRightView();
            } else {
                hideRightView();
            }
            ImageView imageView = new ImageView(ImageShowActivity.this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            if (imageType != 0) {
                ImageLoadUtils.displayImage(imageView, url, imageType);
            } else {
                ImageLoadUtils.displayImage(imageView, url, 8);
            }
            container.addView(imageView);
            // Each page's click goes to onClick, which finishes the activity.
            imageView.setOnClickListener(ImageShowActivity.this);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    };

    @Override
    public int getLayoutResID() {
        return R.layout.base_topbar_activity_show_img;
    }

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        // Each extra is read only when present, so missing ones leave the defaults: index 0, type
        // 0 and null lists. A null image list gives the pager zero pages.
        if (getIntent().hasExtra("index")) {
            currentIndex = getIntent().getIntExtra("index", 0);
        }

        if (getIntent().hasExtra("images")) {
            imageUrls = getIntent().getStringArrayListExtra("images");
        }

        if (getIntent().hasExtra("times")) {
            timeList = getIntent().getStringArrayListExtra("times");
        }

        if (getIntent().hasExtra("areas")) {
            areaList = getIntent().getStringArrayListExtra("areas");
        }

        if (getIntent().hasExtra("type")) {
            imageType = getIntent().getIntExtra("type", 0);
        }
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        addContentLayout(R.layout.image_show_activity);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.ImageShowAct_title);
        setBaseTopBar();
        hideButtomLine();
        setRightImageResource(R.mipmap.ic_download);
        showRightView();
        setTopbarBackgroundColor(getResources().getColor(R.color.topbar_black_img));
        mVPagerImage.setAdapter(pagerAdapter);
        mVPagerImage.addOnPageChangeListener(this);
        // The bottom bar appears only when both the times and the areas were passed. Both lists
        // are then read with page indices.
        if (timeList != null && areaList != null) {
            bottomLayout.setVisibility(View.VISIBLE);
        }

        // An index outside the image count is not applied: the pager stays on the first page and
        // the title reads "1/N". For example, index 5 with 3 images shows "1/3", and with no
        // images at all the title is "1/0".
        if (currentIndex < pagerAdapter.getCount()) {
            mVPagerImage.setCurrentItem(currentIndex);
            setPageTitle((currentIndex + 1) + "/" + pagerAdapter.getCount());
            if (timeList != null && areaList != null) {
                areaText.setText(areaList.get(currentIndex));
                timeText.setText(timeList.get(currentIndex));
            }
        } else {
            setPageTitle("1/" + pagerAdapter.getCount());
        }
    }

    @Override
    public void onRightViewClick() {
        super.onRightViewClick();
        // The same number, 1542, keys this dialog and the event id, and downImg dismisses the
        // dialog by that key.
        LoadingDialogUtils.showWaitDialog(this, 1542);
        // The image downloaded is the one on the page now shown. It is saved in the download
        // directory under the file name taken from its URL.
        String url = imageUrls.get(mVPagerImage.getCurrentItem());
        ResidentManager.getInstance().postEvent(DownLoadEvent.createDownLoadEvent(
                1542L, url, PathUtils.getDownloadDir() + StreamUtils.getFileName(url)));

    }

    @Subscribe
    public void downImg(DownLoadEvent event) {
        // The dialog is closed whatever the result, before the toast is chosen.
        LoadingDialogUtils.dismissDialogByKey(1542);
        if (event.isSuccess()) {
            ToastHelper.showToastIfAllowed(this, R.string.imageDown_success);
        } else {
            ToastHelper.showToastIfAllowed(this, R.string.imageDown_error);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While dragging, position is the leftmost page on screen, so the title can briefly show
        // the page being left.
        setPageTitle((position + 1) + "/" + pagerAdapter.getCount());
    }

    @Override
    public void onPageSelected(int position) {
        if (timeList != null && areaList != null) {
            // An empty time leaves the previous page's time in place.
            if (!TextUtils.isEmpty(timeList.get(position))) {
                timeText.setText(timeList.get(position));
            }
            // The area text is always replaced, even when it is empty, unlike the time.
            areaText.setText(areaList.get(position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //点击屏幕 关闭页面
    @Override
    public void onClick(View v) {
        finish();
    }
}
