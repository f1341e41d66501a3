/*
 * Intercepts the back key so that leaving takes two presses: the first shows an exit hint naming
 * the app, and a second press within two seconds finishes the activity.
 */
package unnamed;

import android.view.KeyEvent;

import com.allwell.xzj.resident.R;

public abstract class BackExitActivity extends BaseActivity {
    private long lastPressBackTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            long nowTime = System.currentTimeMillis();
            // Because the time starts at 0, the first press always exceeds 2000 ms and only shows
            // the hint; presses at t and t+1500 ms finish the activity.
            if (nowTime - lastPressBackTime > 2000) {
                unnamed.ToastHelper.showToastIfAllowed(
                        getApplicationContext(),
                        String.format(
                                getString(R.string.general_exit_hint),
                                getString(qiu.niorgai.R.string.app_name)));
                lastPressBackTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
