/*
 * Base activity that lays out a top bar above a content area, binds the bar's parts, and offers
 * helpers to set its title, colors and buttons and to add content or operation views. onCreate
 * reads an optional "title" extra before the parent builds the screen. It then hides the bar if
 * shouldShowTopbar returns false and applies the StatusBarUtils style unless needStatusBarTheme
 * was cleared. Title setters can let that extra take the place of the text passed in. Tapping the
 * back image ends in onBackPressed, just as the system back action does.
 */
package com.fenvinex.ezhan.resident.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.ezhan.resident.R;

import unnamed.SimpleBaseActivity;
import unnamed.StatusBarUtils;
import unnamed.StringLists;

public abstract class BaseTopbarActivity extends SimpleBaseActivity {
    /**
     * Canonical name of this base class, the same in every subclass.
     */
    public static final String CLASS_NAME = BaseTopbarActivity.class.getCanonicalName();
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
    @BindView(R.id.topbarRightView)
    ImageView mRightView;
    @BindView(R.id.loading)
    View mLoadingView;
    /**
     * Filled from the intent's "title" extra; null when there is no such extra.
     */
    protected String extraTitle = null;
    /**
     * When false, applyStatusBarTheme leaves the status bar alone.
     */
    protected boolean needStatusBarTheme = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so that extraTitle is already set if title setters run during
        // the parent's setup.
        if (getIntent() != null && getIntent().hasExtra("title")) {
            extraTitle = getIntent().getStringExtra("title");
        }
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which must have bound mTopbarView. GONE also frees the bar's
        // space.
        if (!shouldShowTopbar()) {
            mTopbarView.setVisibility(View.GONE);
        }
        applyStatusBarTheme();
    }

    protected void applyStatusBarTheme() {
        if (needStatusBarTheme) {
            StatusBarUtils.applyStatusBarStyle(this, true);
            StatusBarUtils.setStatusBarTheme(this, true);
        }
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.base_topbar_activity;
    }

    /**
     * The back image is wired to this method, so tapping it behaves like the system back action,
     * including any subclass override.
     */
    @OnClick(R.id.backImageView)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void setPageTitle(String text) {
        setTitleText(text, true);
    }

    @Override
    public void setTitle(int resid) {
        // Routes Activity.setTitle to the top bar title view with useExtraTitle on, so the intent
        // title is preferred.
        setTitleRes(resid, true);
    }

    public void setTitleRes(int resId, boolean useExtraTitle) {
        setTitleText(getString(resId), useExtraTitle);
    }

    public void setTitleText(String text, boolean useExtraTitle) {
        if (useExtraTitle) {
            // The extra goes first in the array, so a non-blank intent title wins over text. With
            // the flag off, text is used as given.
            mTitleTextView.setText(StringLists.firstNotBlank(new String[]{extraTitle, text}));
        } else {
            mTitleTextView.setText(text);
        }
    }

    public void setTitleColor(int color) {
        mTitleTextView.setTextColor(color);
    }

    public void setTopbarBackgroundColor(int color) {
        mTopbarView.setBackgroundColor(color);
    }

    public void setBaseTopBar() {
        if (mTopbarView != null)
            mTopbarView.setBackgroundColor(getResources().getColor(R.color.app_basic));
        if (mTitleTextView != null)
            mTitleTextView.setTextColor(getResources().getColor(R.color.white));
        if (mBackImageView != null)
            mBackImageView.setImageResource(R.mipmap.ic_back);
        // Cleared first, so the applyStatusBarTheme call after it, and any later one, leaves the
        // status bar unchanged.
        needStatusBarTheme = false;
        applyStatusBarTheme();
    }

    public void hideBackBtn() {
        // INVISIBLE keeps the button's room. The null checks let these helpers run before binding
        // or after unbind.
        if (mBackImageView != null)
            mBackImageView.setVisibility(View.INVISIBLE);
    }

    public void showRightView() {
        if (mRightView != null)
            mRightView.setVisibility(View.VISIBLE);
    }

    public void hideRightView() {
        if (mRightView != null)
            mRightView.setVisibility(View.INVISIBLE);
    }

    public void setRightImageResource(int resId) {
        if (mRightView != null)
            mRightView.setImageResource(resId);
    }

    public void showLoading() {
        if (mLoadingView != null)
            mLoadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        // GONE, unlike the INVISIBLE used by the hide helpers above, frees the loading view's
        // space.
        if (mLoadingView != null)
            mLoadingView.setVisibility(View.GONE);
    }

    @OnClick(R.id.topbarRightView)
    public void onRightViewClick() {

    }

    /**
     * Override to return false to hide the bar. It is read once, in onCreate.
     */
    public boolean shouldShowTopbar() {
        return true;
    }

    public void hideButtomLine() {
        topbarButtomLine.setVisibility(View.GONE);
    }

    public void addContent(View view) {
        // Looked up on each call, so the layout must contain emptyContainer as a ViewGroup. Each
        // view is appended after the earlier ones.
        ViewGroup container = (ViewGroup) findViewById(R.id.emptyContainer);
        container.addView(view);
    }

    public void addContentLayout(int resId) {
        // Inflated with no parent, so the root's layout_ attributes do not become layout params;
        // the container supplies its defaults when it adds the view.
        View view = LayoutInflater.from(getApplicationContext()).inflate(resId, null);
        addContent(view);
    }

    protected void addOperationLayout(int resId) {
        // Unlike the fragment's addBaseView, no fixed size is given. The view is appended to
        // operationContainer with the container's default params.
        View view = LayoutInflater.from(getApplicationContext()).inflate(resId, null);
        LinearLayout rootView = (LinearLayout) findViewById(R.id.operationContainer);
        rootView.addView(view);
    }
}
