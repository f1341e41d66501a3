/*
 * Gives subclasses a fixed onCreate sequence: register in ActivityStack, beforeInit, optional
 * layout, status bar, view binding, afterInit. onDestroy undoes the stack entry and the status bar
 * setup.
 */
package unnamed;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.pelvetra.R;

public abstract  class BaseActivity extends SubscriptionActivity implements ViewLifecycleCallback {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityStack.getInstance().push(this);
        super.onCreate(savedInstanceState);


        beforeInit(savedInstanceState);

        // A layout ID of 0 skips setContentView and leaves content to the subclass.
        if(getLayoutResID() != 0){
            setContentView(getLayoutResID());
        }

        // Both this and binding run after setContentView so they can find the layout's views.
        initStatusBar();
        ButterKnife.bind(this);

        afterInit(savedInstanceState);

    }
    public void initStatusBar() {
        StatusBarConfig statusBarConfig = StatusBarConfig.with(this).statusBarDarkFont(true).fitsSystemWindows(false).statusBarColor(R.color.transparent).keyboardEnable(true);
        if (findViewById(com.allwell.xzj.resident.R.id.topbarView) != null) {
            statusBarConfig.titleBar(findViewById(com.allwell.xzj.resident.R.id.topbarView));
        }
        statusBarConfig.init();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        StatusBarConfig.with(this).destroy();
        ActivityStack.getInstance().remove(this);
    }
}
