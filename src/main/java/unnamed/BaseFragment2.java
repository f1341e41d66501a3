package unnamed;

import android.support.v4.app.DialogFragment;

/**
 * Base of the app's dialog fragments (support DialogFragment); EventBusFragment adds the event
 * registration. It can be shown with the app's FragmentManager as handed out by AppActivity.
 */
public class BaseFragment2 extends DialogFragment {

    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}
