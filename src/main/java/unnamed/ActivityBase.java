package unnamed;

import android.support.v4.app.SupportActivity;

/**
 * The support library's base activity under the name AbstractActivityBase extends.
 */
class ActivityBase extends SupportActivity {
}
