/*
 * Downloads a URL over HTTP into a local file and reports the outcome as an int. It returns 1 when
 * the body was saved and 0 when the file exists and overwrite is false. It returns -1 when the
 * directory cannot be made or a URL or I/O error occurs, and -2 when fewer bytes arrive than the
 * announced Content-Length. The two overloads run the same steps: one builds the target from a
 * directory and a file name, the other takes a full path. On the -1 error paths and the -2 path
 * the created file is deleted, so no partial file is kept.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloader {

    /**
     * Appends the platform separator when path lacks one, so on Unix "dl" and "a.png" become
     * "dl/a.png" rather than "dla.png".
     */
    public static int downloadFile(String urlStr, String path, String fileName,
                                   boolean overwrite) {
        if (!path.endsWith(File.separator)) {
            path = path + File.separator;
        }
        File file = new File(path + fileName);

        File dirFile = file.getParentFile();

        // Missing parent directories are created first; if mkdirs fails, -1 is returned before any
        // network call is made.
        if (!dirFile.exists()) {
            boolean b = dirFile.mkdirs();
            if (!b) {
                Logger.tag("business").error(
                        "download fail. mkdir fails. dir:"
                                + dirFile.getAbsolutePath());
                return -1;
            }
        }
        // An existing file is kept and 0 is returned unless overwrite is true; in that case the
        // file is deleted and fetched again.
        if (file.exists()) {
            if (!overwrite) {
                return 0;
            }
            file.delete();
        }

        Logger.tag("business").info("download file:" + urlStr + ", to:" + path + fileName);

        FileOutputStream fos = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }

            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            InputStream is = conn.getInputStream();

            // Each chunk read is subtracted from the Content-Length. The length is -1 when the
            // server sends none, so totalLen stays negative and the shortfall check below never
            // fires.
            long totalLen = conn.getContentLength();

            fos = new FileOutputStream(file);

            // Copies in 8 KB chunks until read returns -1 at end of stream, writing only the len
            // bytes actually read into each chunk.
            byte[] buf = new byte[8 * 1024];
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                totalLen -= len;
            }
            fos.flush();
            is.close();

            // fewer bytes arrived than the server announced
            if (totalLen > 0) {
                // Example: if 1000 bytes are announced and 900 are received, totalLen ends at 100,
                // so the file is deleted and -2 is returned.
                file.delete();

                Logger.tag("business").error(
                        "download total error. total=" + totalLen);
                return -2;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            file.delete();
            Logger.tag("business").error("download error.");
            return -1;
        } catch (IOException e) {
            e.printStackTrace();

            // Connection, read and write failures land here; the partly written file is removed
            // and -1 is returned, the same code as for a malformed URL.
            file.delete();
            Logger.tag("business").error("download error.");
            return -1;
        } finally {
            // Once opened, the output stream is closed on every path out of the try, including the
            // early returns; a failure to close is only printed.
            if (fos != null) {

                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return 1;
    }

    /**
     * Follows the same flow as the other overload, but savePath is the full target path, so its
     * parent directory is the one created.
     */
    public static int downloadFile(String urlStr, String savePath,
                                   boolean overwrite) {
        File file = new File(savePath);
        File dirFile = file.getParentFile();
        if (!dirFile.exists()) {
            boolean b = dirFile.mkdirs();
            if (!b) {
                Logger.tag("business").error(
                        "download fail. mkdir fails. dir:"
                                + dirFile.getAbsolutePath());
                return -1;
            }
        }
        if (file.exists()) {
            if (!overwrite) {
                return 0;
            }
            file.delete();
        }

        Logger.tag("business").info("download file:" + urlStr + ", to:" + savePath);

        FileOutputStream fos = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }

            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            InputStream is = conn.getInputStream();

            long totalLen = conn.getContentLength();

            fos = new FileOutputStream(file);

            byte[] buf = new byte[8 * 1024];
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                totalLen -= len;
            }
            fos.flush();
            is.close();

            // fewer bytes arrived than the server announced
            if (totalLen > 0) {
                file.delete();
                Logger.tag("business").error(
                        "download total error. total=" + totalLen);
                return -2;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            file.delete();
            Logger.tag("business").error("download error.");
            return -1;
        } catch (IOException e) {
            e.printStackTrace();

            file.delete();
            Logger.tag("business").error("download error.");
            return -1;
        } finally {
            if (fos != null) {

                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return 1;
    }

}
