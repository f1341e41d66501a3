package unnamed;

import android.content.Context;

import java.io.File;

/**
 * The app's folders, all in its private storage and created when first asked for. Folder paths
 * end with a separator, so a file name can be appended directly, except getBaseDir and getDataDir,
 * which name the root that the web content ("/www/...") is appended to. The methods without a
 * context use the session's (UserSession.getContext()).
 */
public class PathUtils {

    /** The root of the app's files, without a trailing separator. */
    public static String getBaseDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /** Where the web content is unpacked; the same root as getBaseDir. */
    public static String getDataDir(Context context) {
        return getBaseDir(context);
    }

    /** The root of the app's files, with a trailing separator. */
    public static String getRootPath(Context context) {
        return dir(context.getFilesDir(), "");
    }

    /** Where the door-opening sound waves are kept. */
    public static String getWaveDir(Context context) {
        return dir(context.getFilesDir(), "wave");
    }

    public static String getWavePath() {
        return getWaveDir(context());
    }

    /** Where door-camera snapshots are saved. */
    public static String getSnapshotPath() {
        return dir(context().getFilesDir(), "snapshot");
    }

    /** Where pictures taken for the app are saved. */
    public static String getImageDir() {
        return dir(context().getFilesDir(), "image");
    }

    /** Where downloaded files (images, apk updates) go. */
    public static String getDownloadDir() {
        return dir(context().getFilesDir(), "download");
    }

    public static String getDownloadPath() {
        return getDownloadDir();
    }

    /** Scratch files, such as compressed copies of pictures before upload. */
    public static String getTempDir() {
        // This is under the cache folder, so the system may clear it when storage runs low.
        return dir(context().getCacheDir(), "temp");
    }

    /** The app's cache folder. */
    public static String getCacheDir() {
        return dir(context().getCacheDir(), "");
    }

    private static Context context() {
        // This relies on the session already holding a context.
        return UserSession.getInstance().getContext();
    }

    private static String dir(File parent, String name) {
        // An empty name means the parent folder itself, which getRootPath and getCacheDir use.
        File dir = name.isEmpty() ? parent : new File(parent, name);
        if (!dir.exists()) {
            // The result of mkdirs is not checked, so the path is returned whether or not the
            // folder could be made.
            dir.mkdirs();
        }
        // The trailing separator lets callers append a file name directly.
        return dir.getAbsolutePath() + File.separator;
    }
}
