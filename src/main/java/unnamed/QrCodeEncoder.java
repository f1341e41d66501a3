package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws a text as a black-on-white barcode bitmap with ZXing. A null format means a QR code, and
 * null hints mean UTF-8 text; null is returned when the text cannot be encoded.
 */
public class QrCodeEncoder {

    public static Bitmap encode(String contents, BarcodeFormat format, int width, int height,
            Map<EncodeHintType, ?> hints) {
        if (format == null) {
            format = BarcodeFormat.QR_CODE;
        }
        // Caller hints are used unchanged, so a caller that passes hints without a character set
        // does not get UTF-8.
        if (hints == null) {
            Map<EncodeHintType, Object> utf8 = new EnumMap<>(EncodeHintType.class);
            utf8.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints = utf8;
        }
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(contents, format, width, height, hints);
        } catch (WriterException e) {
            Logger.error("encoding the QR code failed", e);
            return null;
        }
        // ZXing can return a matrix larger than requested when the code needs more room, so the
        // bitmap takes its size from the matrix.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Row-major order to match setPixels with stride w. For w = 200, module (3, 2)
                // lands at index 403.
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
