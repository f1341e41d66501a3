package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The type of the device's active network.
 */
public class NetworkUtils {

    /** ConnectivityManager's type of the active network (1 is Wi-Fi), or -1 when there is none. */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // 1 is Wi-Fi and 0 mobile; -1 covers no manager and no active network. The type is
        // returned even if the network is not yet connected.
        return info == null ? -1 : info.getType();
    }
}
