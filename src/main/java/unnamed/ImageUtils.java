package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shrinks pictures before they are uploaded: the copy is at most MAX_SIDE pixels on its longer
 * side (halved from the original as often as needed) and saved as a JPEG.
 */
public class ImageUtils {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * Writes a smaller JPEG copy of the picture at srcPath to destPath. Returns false, leaving
     * the caller to send the original, when the source cannot be decoded or the copy cannot be
     * written.
     */
    public static boolean compress(String srcPath, String destPath) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reads only the dimensions, without allocating pixels, to choose the sample size.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, bounds);
        // A zero or negative size means the file could not be decoded.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return false;
        }
        // Doubles until the longer side fits. For example, 4000x3000 gives 4000, then 2000, then
        // 1000, which is at most 1280, so the sample is 4 and the copy is 1000x750.
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return false;
        }
        File dest = new File(destPath);
        // Creates any missing folders. If that fails, opening the stream throws an IOException and
        // compress returns false.
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        try {
            OutputStream os = new FileOutputStream(dest);
            try {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
            } finally {
                os.close();
            }
        } catch (IOException e) {
            return false;
        } finally {
            // Runs after decoding on every path, including a failed write.
            bitmap.recycle();
        }
    }

    public static boolean compressImage(String srcPath, String destPath) {
        return compress(srcPath, destPath);
    }
}
