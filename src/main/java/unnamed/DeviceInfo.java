package unnamed;

import android.content.Context;

/**
 * This device as the web pages are told about it: its id, the Android id that
 * {@link DeviceUtils#getDeviceId(Context)} gives.
 */
public class DeviceInfo {

    private static DeviceInfo instance;

    private final Context context;

    protected DeviceInfo(Context context) {
        // The application context, so the static instance holds on to no activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so only one instance is ever made. The first caller's context is kept, and
     * contexts passed later are ignored.
     */
    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    public String getDeviceId() {
        return DeviceUtils.getDeviceId(context);
    }
}
