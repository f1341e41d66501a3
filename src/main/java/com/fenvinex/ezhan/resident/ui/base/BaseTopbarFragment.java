/*
 * Base fragment that lays out a top bar above an empty content container and binds its parts. It
 * offers helpers to set the title, subtitle, colors and trailing title icon, and to add content or
 * button views. When the base init reaches endInit, the bar's height and top padding grow by the
 * platform status bar height. The isWhiteTheme flag, set with setWhiteTheme, is passed to
 * StatusBarUtils each time the fragment becomes visible to the user.
 */
package com.fenvinex.ezhan.resident.ui.base;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.ezhan.resident.R;

import unnamed.BaseFragment;
import unnamed.StatusBarUtils;

public abstract class BaseTopbarFragment extends BaseFragment {
    @BindView(R.id.topbarView)
    View mTopbarView;
    @BindView(R.id.titleTextView)
    TextView mTitleTextView;
    @BindView(R.id.subtitleTextView)
    TextView mSubtitleTextView;
    @BindView(R.id.backImageView)
    ImageView mBackImageView;
    @BindView(R.id.operationContainer)
    LinearLayout mOperationContainer;
    @BindView(R.id.topbarButtomLine)
    View topbarButtomLine;

    boolean isWhiteTheme = false;

    @Override
    public int getLayoutResID() {
        return R.layout.base_topbar_fragment;
    }

    @Override
    public void endInit() {
        initTopHeight();
    }

    public void setTitle(CharSequence text) {
        mTitleTextView.setText(text);
    }

    public void setTitle(int resid) {
        mTitleTextView.setText(resid);
    }

    public void setTitleDrawableRight(int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        // Bounds are needed because setCompoundDrawables draws only within them. A drawable with a
        // 24 by 18 pixel minimum size gets bounds 0, 0, 24, 18.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTitleTextView.setCompoundDrawables(null, null, drawable, null);
    }

    public void setTextColor(int color) {
        mTitleTextView.setTextColor(color);
    }

    public void setTopBarBackgroundColor(int color) {
        mTopbarView.setBackgroundColor(color);
    }

    public void setBaseTopBar() {
        if (mTopbarView != null)
            mTopbarView.setBackgroundColor(getResources().getColor(R.color.app_basic));
        if (mTitleTextView != null)
            mTitleTextView.setTextColor(getResources().getColor(R.color.white));
        if (mBackImageView != null)
            mBackImageView.setImageResource(R.mipmap.ic_back);

    }

    public void hideBackBtn() {
        // There is no null check, so this must run while the views are bound.
        mBackImageView.setVisibility(View.INVISIBLE);
    }

    public void hideButtomLine() {
        topbarButtomLine.setVisibility(View.GONE);
    }

    public void setSubTitle(CharSequence text) {
        mSubtitleTextView.setText(text);
    }

    public void setSubTitle(int resid) {
        mSubtitleTextView.setText(resid);
    }

    public void addContent(View view) {
        ViewGroup container = (ViewGroup) getmContentView().findViewById(R.id.emptyContainer);
        // Each added view fills emptyContainer in both directions and is appended after earlier
        // ones.
        container.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    protected void addBaseView(View v) {
        // Each view gets the fixed topbar button size from dimens and is appended after the
        // existing buttons.
        int width = getResources().getDimensionPixelSize(R.dimen.topbar_button_width);
        int height = getResources().getDimensionPixelSize(R.dimen.topbar_button_height);
        LinearLayout rootView = (LinearLayout) getmContentView().findViewById(R.id.operationContainer);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        rootView.addView(v, lp);
    }

    private void setTopBarPaddingTop(int paddingtop) {
        ViewGroup.LayoutParams layoutParams = mTopbarView.getLayoutParams();
        // Height and top padding grow equally, which keeps the content area the same size. For
        // example, 144px with a 72px status bar gives 216px and 72px more top padding. This needs
        // a fixed pixel height, and each call adds the amount again.
        layoutParams.height += paddingtop;
        mTopbarView.setLayoutParams(layoutParams);
        mTopbarView.setPadding(mTopbarView.getPaddingLeft(), mTopbarView.getPaddingTop() + paddingtop, mTopbarView.getPaddingRight(), mTopbarView.getPaddingBottom());
    }

    private void initTopHeight() {
        // Applied only from API level 19 up; below that, the bar keeps its layout size.
        if (Build.VERSION.SDK_INT >= 19) {
            int result = getStatusBarHeight();
            setTopBarPaddingTop(result);
        }
    }

    private int getStatusBarHeight() {
        int result = 0;
        try {
            // Returns 0 when the platform dimension is missing or the lookup throws, which leaves
            // the bar unchanged.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The theme is pushed only on becoming visible, so each page in a pager can set its own.
        if (isVisibleToUser) {
            StatusBarUtils.setStatusBarTheme(getActivity(), isWhiteTheme);
            StatusBarUtils.setStatusBarTheme(getActivity(), isWhiteTheme);
        }
    }

    public void setWhiteTheme(boolean whiteTheme) {
        // Takes effect the next time the fragment becomes visible; it does not change the current
        // status bar.
        isWhiteTheme = whiteTheme;
    }
}
