/*
 * A startup task whose first-run check succeeds at most once per process, on the first call made
 * while the network type is 1. It succeeds only when no settings are stored or the stored settings
 * are marked pending. It then clears the pending flag and saves it, so later processes see a
 * normal start.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import java.util.List;

public class FirstRunStartupTask extends StartupTask {
    private static boolean firstRun = true;

    protected FirstRunStartupTask(int priority) {
        super(priority);
    }

    @Override
    protected String getTitle(List<DataItem> remoteList) {
        return null;
    }

    @Override
    protected boolean tryFirstRun(Context context) {
        boolean result = false;
        // The network test comes before the firstRun test, so calls made on another network type
        // do not use up the single attempt.
        if (1 == NetworkUtils.getNetworkType(context)) {
            if (firstRun) {
                firstRun = false;
                // The load and save are serialized with any other code that synchronizes on the
                // main Looper object.
                synchronized (Looper.getMainLooper()) {
                    SettingsStore settingsStore = new SettingsStore(context);
                    SettingsItem settingsItem = settingsStore.load();
                    if (settingsItem != null) {
                        if (settingsItem.isPending()) {
                            settingsItem.setPending(false);
                            settingsStore.save(settingsItem);
                            result = true;
                        }
                    } else {
                        // Having no stored settings at all also counts as a first run.
                        result = true;
                    }
                }
            }
        }
        return result;
    }
}
