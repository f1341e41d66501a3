package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the app's page fragments. It builds the view through the ViewLifecycleCallback steps
 * (beforeInit, the layout of getLayoutResID, initView, binding, afterInit, endInit), holds the page
 * data of type T, and calls lazyLoad once, as soon as the view exists and the page is visible.
 * It is registered for events from onCreate to onDestroy, like SubscriptionFragment.
 */
public abstract class BaseFragment<T> extends SubscriptionFragment implements ViewLifecycleCallback {

    private T data;
    private View mContentView;
    /**
     * Cleared once and never set again, so lazyLoad runs at most once per fragment instance, even
     * if the view is rebuilt.
     */
    private boolean mLazy = true;
    private boolean mViewCreated = false;

    /**
     * Arguments take precedence over saved state, so beforeInit and afterInit get the same bundle.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments() == null ? savedInstanceState : getArguments();
        beforeInit(bundle);
        // Not attached here; the fragment manager adds the returned view.
        mContentView = inflater.inflate(getLayoutResID(), container, false);
        // Views added in initView are bound too, because binding comes after it.
        initView(inflater);
        ButterKnife.bind(this, mContentView);
        afterInit(bundle);
        endInit();
        // Set only after endInit, so lazyLoad never runs on a half-built page.
        mViewCreated = true;
        // A visible hint that arrived before the view was a no-op; the load happens here instead.
        if (getUserVisibleHint()) {
            tryLazyLoad();
        }
        return mContentView;
    }

    /**
     * Runs after the layout is inflated and before the views are bound, to add views in code.
     */
    public void initView(LayoutInflater inflater) {
    }

    /**
     * Runs last, after afterInit.
     */
    public void endInit() {
    }

    /**
     * Loads the page's data; called once, the first time the page is both created and visible.
     */
    public void lazyLoad() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists tryLazyLoad does nothing; onCreateView loads once it is built.
        if (isVisibleToUser) {
            tryLazyLoad();
        }
    }

    private void tryLazyLoad() {
        if (mLazy && mViewCreated) {
            mLazy = false;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared before teardown, so isReady is already false while super destroys the view.
        mViewCreated = false;
        super.onDestroyView();
    }

    /**
     * True once the view has been built, until it is destroyed.
     */
    public boolean isReady() {
        return mViewCreated;
    }

    public View getmContentView() {
        return mContentView;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Replaces the data and redraws the page.
     */
    @SuppressWarnings("unchecked")
    public void updateDatas(Object o) {
        // Unchecked cast: data of the wrong type fails where T is used, not here.
        setData((T) o);
        refresh();
    }

    /**
     * Redraws the page from getData(); subclasses fill it in.
     */
    protected void refresh() {
    }
}
