/*
 * Home screen that reopens the launcher when the user backs out of the last tracked activity.
 */
package unnamed;

import android.content.Intent;

import com.fenvinex.ezhan.resident.ui.LauncherActivity;

public class HomeActivity extends AppActivity {
    public static final String TAG = HomeActivity.class.getCanonicalName();

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Removal happens in onDestroy, so this activity still counts; a size under 2 means it was
        // the only one.
        if(ActivityStack.getInstance().size() < 2){
            Intent intent = new Intent(this, LauncherActivity.class);
            startActivity(intent);
        }
    }
}
