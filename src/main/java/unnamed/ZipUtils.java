/*
 * Extracts a zip into a target folder, rejecting any entry whose canonical path lands outside it;
 * the zip is removed only after every entry was written and the stream closed.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks zip files, such as the downloaded web content.
 */
public class ZipUtils {

    /**
     * Unpacks every entry of the zip under the folder, replacing files already there, and then
     * deletes the zip when deleteZip is set.
     */
    public static void unzip(String zipPath, String destDir, boolean deleteZip) throws IOException {
        File dest = new File(destDir);
        String destPath = dest.getCanonicalPath();
        ZipInputStream zis = new ZipInputStream(new FileInputStream(zipPath));
        try {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File out = new File(dest, entry.getName());
                String outPath = out.getCanonicalPath();
                // With the separator appended, given dest /data/web, an entry "../x" resolves to
                // /data/x and one resolving to /data/web2/a shares the text prefix but not
                // "/data/web/", so both throw; earlier entries stay written.
                if (!outPath.equals(destPath) && !outPath.startsWith(destPath + File.separator)) {
                    throw new IOException("Zip entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    out.getParentFile().mkdirs();
                    OutputStream os = new FileOutputStream(out);
                    try {
                        int read;
                        // Read returns -1 at the end of the current entry, not of the whole zip.
                        while ((read = zis.read(buffer)) != -1) {
                            os.write(buffer, 0, read);
                        }
                    } finally {
                        os.close();
                    }
                }
                zis.closeEntry();
            }
        } finally {
            zis.close();
        }
        if (deleteZip) {
            new File(zipPath).delete();
        }
    }
}
