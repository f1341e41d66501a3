package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.cynonex.o2o.resident.event.resident.bean.AppConfigBean;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's settings, kept in SharedPreferences so they survive a restart: the sign-in (token,
 * phone number, the database named after it, the server and app version the token was issued
 * for), the remembered login form, the app configuration from the server, and the accounts whose
 * door unlocks count as this user's.
 *
 * <p>{@link #init(Context)} must run before anything else is read or written.
 */
public class AppConfig {
    private static final String PREFS_NAME = "app_config";

    private static final String KEY_TOKEN = "token";
    private static final String KEY_PHONE_NUM = "phoneNum";
    private static final String KEY_DB_NAME = "dbName";
    private static final String KEY_DEVICE_ID = "deviceId";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_DEBUG_BASE_URL = "debugBaseUrl";
    private static final String KEY_SERVER_URL = "serverUrl";
    private static final String KEY_VERSION_CODE = "versionCode";
    private static final String KEY_CONFIG = "config";
    private static final String KEY_UNLOCK_ACCOUNTS = "unlockAccounts";

    /**
     * Created lazily under getInstance's lock.
     */
    private static AppConfig instance = null;

    private Context context = null;
    private SharedPreferences prefs = null;
    private AppConfigBean config = null;
    private WeakReference<Activity> launcherActivity = null;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    private AppConfig() {
    }

    /**
     * Opens the stored settings; calling it again (the manager and the service both do) only
     * opens them again.
     */
    public void init(Context context) {
        // The application context is kept rather than the caller's, so an Activity passed in is
        // not held by this singleton.
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // ---- sign-in ----

    public String getToken() {
        // Every getter reads prefs, which stays null until init has run.
        return prefs.getString(KEY_TOKEN, "");
    }

    /**
     * Stores the session token. A token is valid on the server that issued it, for the app
     * version that signed in, so those are stored with it; an empty token (sign-out) clears them,
     * and the launcher then goes to the login screen.
     */
    public void setToken(String token) {
        SharedPreferences.Editor editor = prefs.edit().putString(KEY_TOKEN, token);
        // Signing out drops the server and version tied to the token, so getServerUrl gives "" and
        // getVersionCode 0.
        if (StringLists.isBlank(token)) {
            editor.remove(KEY_SERVER_URL).remove(KEY_VERSION_CODE);
        } else {
            // The server in use at sign-in, read from RestApiUrl.baseUrl at this moment.
            editor.putString(KEY_SERVER_URL, RestApiUrl.baseUrl)
                    .putInt(KEY_VERSION_CODE, DeviceUtils.getAppVersionCode(context));
        }
        // apply writes in the background; reads through this prefs object see the new values at
        // once.
        editor.apply();
    }

    /**
     * Records an identity of the user who signed in, as the session hands them over: the phone
     * number (digits only) becomes the signed-in phone and the name of the account's database,
     * which the service opens again at the next start, and joins the unlock accounts; any other
     * value is the device id the sign-in was made from.
     */
    public void save(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        // Only all-digit values count as phone numbers: "12345" is stored as phone, database name
        // and unlock account; "a-12" or "+12345" becomes the device id.
        if (value != null && value.matches("\\d+")) {
            // A copy, since a set from getStringSet must not be changed; a number already present
            // leaves the set as it was.
            Set<String> accounts = getUnlockAccounts();
            accounts.add(value);
            editor.putString(KEY_PHONE_NUM, value)
                    .putString(KEY_DB_NAME, value)
                    .putStringSet(KEY_UNLOCK_ACCOUNTS, accounts);
        } else {
            editor.putString(KEY_DEVICE_ID, value);
        }
        editor.apply();
    }

    /** The phone number of the last sign-in; "" before any. */
    public String getPhoneNum() {
        return prefs.getString(KEY_PHONE_NUM, "");
    }

    public void setPhone(String phone) {
        prefs.edit().putString(KEY_PHONE_NUM, phone).apply();
    }

    /** The name (a number in text form) of the database of the last signed-in account. */
    public String getDbName() {
        return prefs.getString(KEY_DB_NAME, "");
    }

    /** The accounts (phone numbers) that have signed in here; a copy, free to change. */
    public Set<String> getUnlockAccounts() {
        // Copied because the set SharedPreferences returns must not be modified.
        return new HashSet<>(prefs.getStringSet(KEY_UNLOCK_ACCOUNTS, new HashSet<String>()));
    }

    /** The server the stored token was issued by; "" when signed out. */
    public String getServerUrl() {
        return prefs.getString(KEY_SERVER_URL, "");
    }

    /** The app version code the stored token was issued to; 0 when signed out. */
    public int getVersionCode() {
        return prefs.getInt(KEY_VERSION_CODE, 0);
    }

    // ---- the remembered login form ----

    public String getAccount() {
        return prefs.getString(KEY_ACCOUNT, "");
    }

    public void setAccount(String account) {
        prefs.edit().putString(KEY_ACCOUNT, account).apply();
    }

    public String getPassword() {
        return prefs.getString(KEY_PASSWORD, "");
    }

    public void setPassword(String password) {
        prefs.edit().putString(KEY_PASSWORD, password).apply();
    }

    // ---- other settings ----

    /** In debug mode, a server address that replaces the built-in one; "" for none. */
    public String getDebugBaseUrl() {
        return prefs.getString(KEY_DEBUG_BASE_URL, "");
    }

    /** The app configuration the server sent last, or null before the first one. */
    public synchronized AppConfigBean getConfig() {
        if (config == null) {
            // Parsed from the stored JSON on the first read only; later reads use the cached
            // object.
            String json = prefs.getString(KEY_CONFIG, null);
            if (json != null) {
                config = JsonUtils.fromJson(json, AppConfigBean.class);
            }
        }
        return config;
    }

    public synchronized void setConfig(AppConfigBean config) {
        // The cache is replaced first, so getConfig returns the new value even before apply has
        // written it.
        this.config = config;
        prefs.edit().putString(KEY_CONFIG, JsonUtils.toJson(config)).apply();
    }

    /** The launcher screen of this run. */
    public void setLauncherActivity(Activity activity) {
        // Held weakly so this singleton does not keep the launcher screen alive.
        launcherActivity = new WeakReference<>(activity);
    }
}
