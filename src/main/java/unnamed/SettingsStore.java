package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Loads and saves the start settings in the app's preferences.
 */
public class SettingsStore {
    private static final String PREFS_NAME = "startup_settings";
    private static final String KEY_PENDING = "pending";

    private final SharedPreferences prefs;

    public SettingsStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The saved settings, or null when none were saved yet. */
    public SettingsItem load() {
        // Checking the key tells "never saved" apart from a saved false, which getBoolean alone
        // cannot.
        if (!prefs.contains(KEY_PENDING)) {
            return null;
        }
        SettingsItem item = new SettingsItem();
        item.setPending(prefs.getBoolean(KEY_PENDING, false));
        return item;
    }

    public void save(SettingsItem item) {
        // apply updates the in-memory value at once and writes to disk in the background.
        prefs.edit().putBoolean(KEY_PENDING, item.isPending()).apply();
    }
}
