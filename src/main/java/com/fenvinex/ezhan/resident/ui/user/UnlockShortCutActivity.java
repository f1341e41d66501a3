/*
 * Forwards a shortcut launch to MainActivity when it is already open, or to LauncherActivity
 * otherwise, carrying over the incoming extras and data. It then closes itself at once.
 */
package com.fenvinex.ezhan.resident.ui.user;

import android.content.Intent;
import android.os.Bundle;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.LauncherActivity;
import com.fenvinex.ezhan.resident.ui.main.MainActivity;

import unnamed.ActivityStack;
import unnamed.SimpleBaseActivity;

public class UnlockShortCutActivity extends SimpleBaseActivity {
    
    @Override
    public void beforeInit(Bundle savedInstanceState) {

        Intent intent = new Intent(this, LauncherActivity.class);
        
        if (ActivityStack.getInstance().isActivityOpen(MainActivity.class)) {
            intent = new Intent(this, MainActivity.class);
        }
        // 传递意图
        intent.putExtras(getIntent());
        intent.setData(getIntent().getData());
        startActivity(intent);
        // 活动结束
        finish();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.unlock_short_cut_activity;
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {

    }
}
