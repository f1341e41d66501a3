package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.allwell.xzj.resident.R;

/**
 * Root of the app's activities (a support FragmentActivity). Every content layout set through
 * setContentView(int) is followed by initContentView, where a screen adds its own content before
 * its views are bound. Its fragment manager is handed out as the app's FragmentManager type.
 */
public class AppActivity extends FragmentActivity {

    private FragmentManager fragmentManager;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Only the resource-id overload calls initContentView; the View overloads skip it.
        initContentView();
    }

    /**
     * Adds content to the layout just set; empty by default.
     */
    public void initContentView() {
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        // Wrapped once and cached, so every caller gets the same FragmentManager object.
        if (fragmentManager == null) {
            fragmentManager = new FragmentManager(super.getSupportFragmentManager());
        }
        return fragmentManager;
    }

    /**
     * Colours the title of the screen's top bar, when the screen has one.
     */
    public void setTopbarTitleColor(int color) {
        View title = findViewById(R.id.titleTextView);
        // Without a TextView under titleTextView this does nothing.
        if (title instanceof TextView) {
            ((TextView) title).setTextColor(color);
        }
    }
}
