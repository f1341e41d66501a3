/*
 * Shows the about screen: the content layout is added in the status-bar setup step, and afterInit
 * sets the screen title and puts the app's version name, read through DeviceUtils, into the
 * subtitle view.
 */
package com.fenvinex.ezhan.resident.ui.setting;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;

import unnamed.DeviceUtils;

/**
 * 关于
 *
 */
public class AbountActivity extends BaseTopbarActivity {

    @BindView(R.id.abountActTitle)
    TextView mTVAppName;

    @BindView(R.id.abountActSubTitle)
    TextView mTVAppVersion;


    @Override
    public void beforeInit(Bundle savedInstanceState) {

    }

    @Override
    public void initStatusBar() {
        addContentLayout(R.layout.activity_abount_xzj);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.settignAct_about);
        // The version name is written as returned, with no prefix or formatting added.
        String version =DeviceUtils.getVersionName(this);
        mTVAppVersion.setText(version);
    }
}
