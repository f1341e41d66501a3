package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stream and file-name helpers: saving a stream to a file, with progress if wanted, reading a
 * stream as text, and taking the file name out of a path or URL.
 */
public class StreamUtils {
    private static final int BUFFER_SIZE = 8192;

    /**
     * Told while a stream is saved: progress with the bytes written so far, finish once the whole
     * stream is written.
     */
    public interface ProgressListener {
        void progress(long curSize);

        void finish();
    }

    /**
     * Saves the stream to the file, reporting only its end; the listener may be null.
     */
    public static void save(InputStream is, File file, ProgressListener listener) throws IOException {
        save(is, file, 0, listener);
    }

    /**
     * Saves the whole stream to the file, creating its folder, and closes the stream. With a
     * listener, progress is reported each time at least perSize more bytes were written (after
     * every read when perSize is 0 or less), and finish once at the end.
     */
    public static void save(InputStream is, File file, long perSize, ProgressListener listener) throws IOException {
        File dir = file.getParentFile();
        // The mkdirs result is not checked. If the folder cannot be made, the FileOutputStream
        // below throws FileNotFoundException.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        OutputStream os = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            long total = 0;
            long reported = 0;
            int read;
            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
                total += read;
                // When perSize is 0 or less, every read reports. Example: perSize 100000 with full
                // 8192-byte reads first reports at 106496 bytes, after 13 reads.
                if (listener != null && total - reported >= perSize) {
                    // The next interval counts from this report, not from a multiple of perSize.
                    reported = total;
                    listener.progress(total);
                }
            }
            os.flush();
        } finally {
            os.close();
            // The input stream is closed here too, so the caller must not read it again.
            is.close();
        }
        // finish is reached only after a save without exception. A failed save never reports
        // finish.
        if (listener != null) {
            listener.finish();
        }
    }

    /**
     * Reads the whole stream as UTF-8 text and closes it; null when it cannot be read.
     */
    public static String readToString(InputStream is) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = is.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Malformed UTF-8 bytes become U+FFFD rather than failing.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                // Nothing more to do with a stream that will not close.
            }
        }
    }

    /**
     * The last part of a path or URL, without any query or fragment:
     * "http://host/a/b.zip?v=2" gives "b.zip".
     */
    public static String getFileName(String path) {
        String name = path;
        // Text from the first '?' is cut before '#' is looked for. Either order leaves the same
        // name.
        int cut = name.indexOf('?');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        cut = name.indexOf('#');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        // With no '/', the whole text is returned (index -1 + 1 = 0). A trailing '/' gives "".
        return name.substring(name.lastIndexOf('/') + 1);
    }

    public static String getFileNameFromUrl(String url) {
        return getFileName(url);
    }

    public static String toFileName(String url) {
        return getFileName(url);
    }

    public static boolean isFileExists(String path) {
        return new File(path).exists();
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }
}
