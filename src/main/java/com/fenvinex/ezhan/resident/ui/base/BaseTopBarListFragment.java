/*
 * Supplies a list fragment whose layout has a top bar with a title, back button, action container,
 * right image and loading view, all bound by id. When the base init reaches endInit, the bar grows
 * by the platform status bar height so its content starts below the status bar area. Each time the
 * fragment becomes visible to the user, it pushes its isWhiteTheme choice to the host activity
 * through StatusBarUtils.
 */
package com.fenvinex.ezhan.resident.ui.base;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.ezhan.resident.R;

import unnamed.StatusBarUtils;

public class BaseTopBarListFragment<T> extends BaseListFragment<T> {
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
     * Passed to StatusBarUtils whenever the fragment becomes visible. No setter exists here, so
     * only code in the same package can change it.
     */
    boolean isWhiteTheme = false;

    @Override
    public int getLayoutResID() {
        return R.layout.base_topbar_list_activity;
    }
    @Override
    public void endInit(){
        // Each call adds the status bar height again, so this hook must run only once per created
        // view.
        initTopHeight();
    }
    public void setTitleText(CharSequence text) {
        mTitleTextView.setText(text);
    }

    public void hideBackBtn() {
        // INVISIBLE keeps the button's space, so the title does not shift sideways.
        mBackImageView.setVisibility(View.INVISIBLE);
    }

    /**
     * Each added view gets the fixed topbar button width and height and goes after the children
     * already in operationContainer. The container is looked up through getmContentView, so the
     * content view must already exist.
     */
    protected void addBaseView(View v) {
        int width = getResources().getDimensionPixelSize(R.dimen.topbar_button_width);
        int height = getResources().getDimensionPixelSize(R.dimen.topbar_button_height);
        LinearLayout rootView = (LinearLayout) getmContentView().findViewById(R.id.operationContainer);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        rootView.addView(v, lp);
    }
    private void setTopBarPaddingTop(int paddingtop){
        ViewGroup.LayoutParams layoutParams = mTopbarView.getLayoutParams();
        // Height and top padding grow by the same amount, so the room left for the bar's content
        // is unchanged. For example, a 144px bar with a 72px status bar becomes 216px tall with
        // 72px more top padding. The height must be a fixed pixel value for this sum to mean
        // anything.
        layoutParams.height += paddingtop;
        mTopbarView.setLayoutParams(layoutParams);
        mTopbarView.setPadding(mTopbarView.getPaddingLeft(), mTopbarView.getPaddingTop()+paddingtop, mTopbarView.getPaddingRight(), mTopbarView.getPaddingBottom());
    }
    private void initTopHeight(){
        if (Build.VERSION.SDK_INT >= 19) {
            int result = getStatusBarHeight();
            setTopBarPaddingTop(result);
        }
    }
    private int getStatusBarHeight() {
        int result = 0;
        try {
            // Looks up the platform dimension by name. If it is missing or the lookup throws, 0 is
            // returned and the bar keeps its size.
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
        // The theme is applied only on becoming visible, for example when a pager swaps this
        // fragment in.
        if(isVisibleToUser){
            StatusBarUtils.setStatusBarTheme(getActivity(),isWhiteTheme);
            StatusBarUtils.setStatusBarTheme(getActivity(),isWhiteTheme);
        }
    }
    @OnClick(R.id.topbarRightView)
    public void onRightViewClick(){

    }
    public void showRightView(){
        // The null checks let these helpers run before binding or after unbind without failing.
        if (mRightView != null)
            mRightView.setVisibility(View.VISIBLE);
    }
    public void setRightImageResource(int resId){
        if (mRightView != null)
            mRightView.setImageResource(resId);
    }
}
