package unnamed;

import android.app.Application;

/**
 * First step of the app's start: gives the app-wide settings store ({@link AppConfig}) the
 * application context, so screens and managers can read it before the business service has
 * started.
 */
public class AppBootstrap {

    public static void init(Application application) {
        // Must come before any AppConfig read or write, which needs the preferences opened here.
        AppConfig.getInstance().init(application);
    }
}
