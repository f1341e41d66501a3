package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Where the push channel connects: the push server's address and port, the app id on that
 * server and this client's id. The values are kept in the app's preferences, so the push service
 * finds them again after a restart; they are set with {@link #save}.
 */
public class PushConfig {

    private static final String PREFS = "ddpush_config";

    /**
     * This is created by the first init and kept for the life of the process.
     */
    private static PushConfig instance;

    private final SharedPreferences prefs;

    private PushConfig(Context context) {
        // The application context is used, so the singleton never holds on to an activity.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized boolean isInitialized() {
        return instance != null;
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            // Later calls keep the first instance.
            instance = new PushConfig(context);
        }
    }

    /**
     * Valid after {@link #init(Context)}.
     */
    public static synchronized PushConfig getInstance() {
        // This is null before init.
        return instance;
    }

    public void save(String serverAddr, int serverPort, int appId, String clientId) {
        // apply writes to disk in the background, but the new values can be read back at once.
        prefs.edit()
                .putString("serverAddr", serverAddr)
                .putInt("serverPort", serverPort)
                .putInt("appId", appId)
                .putString("clientId", clientId)
                .apply();
    }

    public String getServerAddr() {
        return prefs.getString("serverAddr", null);
    }

    public int getServerPort() {
        // This is 0 until save has run, like appId; the address and client id are null then.
        return prefs.getInt("serverPort", 0);
    }

    public int getAppId() {
        return prefs.getInt("appId", 0);
    }

    public String getClientId() {
        return prefs.getString("clientId", null);
    }
}
