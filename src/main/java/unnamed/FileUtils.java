package unnamed;

import java.io.File;

/**
 * File-system helpers.
 */
public class FileUtils {

    /**
     * Deletes the file, or the folder with everything in it. Returns false when something could
     * not be deleted; a path that does not exist counts as deleted.
     */
    public static boolean delete(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        if (!file.exists()) {
            return true;
        }
        boolean ok = true;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                ok &= delete(child);
            }
        }
        return file.delete() && ok;
    }
}
