package unnamed;

import com.nostra13.universalimageloader.utils.L;

/**
 * Turns Universal Image Loader's own log output on or off.
 */
public class LogConfig {

    /**
     * Only the library's output changes; Logger below keeps its own LogLevel.
     */
    public static void enableLog(boolean enable) {
        L.writeLogs(enable);
    }
}
