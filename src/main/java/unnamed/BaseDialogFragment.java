/*
 * Base for dialog fragments that inflate the layout given by getLayoutResID, bind it with
 * ButterKnife and run the lifecycle hooks in a fixed order. It calls loadData once, lazily, when
 * the view exists and the fragment is visible to the user; subclasses fill in the hooks.
 */
package unnamed;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;

import com.allwell.xzj.resident.R;

public abstract class BaseDialogFragment extends unnamed.EventBusFragment implements unnamed.ViewLifecycleCallback {

	private boolean mLazy = true;// 视图加载是否返回数据

	private View rootView;

@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The style is set before super builds the dialog, so the CustomDialog theme is in place
		// when the dialog is created.
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Arguments take precedence; saved state is used only when no arguments were set.
		Bundle bundle = getArguments() == null ? savedInstanceState
				: getArguments();
		beforeInit(bundle);

		rootView = inflater.inflate(getLayoutResID(), null);
		inflateViews(inflater);
		ButterKnife.bind(BaseDialogFragment.this, rootView);
		initViews();
		afterInit(bundle);
		mViewCreated = true;
		// mLazy guards loadData so that it runs at most once per instance, whether it is triggered
		// here or later from setUserVisibleHint through tryLazyLoad.
		if (getUserVisibleHint() && mLazy) {
			loadData();
			mLazy = false;
		}
		return rootView;
	}

	public void inflateViews(LayoutInflater inflater) {

	}

	/**
	 * 初始化布局
	 */
	public void initViews() {

	}

	/**
	 * 加载数据
	 */
	public void loadData() {
		

	}

	private boolean mViewCreated = false;// 布局是否已经被创建

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			tryLazyLoad();
		}
	}

	private void tryLazyLoad() {
		if (mLazy && mViewCreated) {
			mLazy = false;

			loadData();

		}
	}

	@Override
	public void onDestroy() {
		mViewCreated = false;
		super.onDestroy();
	}
}
