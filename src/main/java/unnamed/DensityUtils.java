package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;

import com.fenvinex.ezhan.resident.R;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Random;

/**
 * Screen-size and device helpers: dp to pixel conversion (on the system display metrics), px to
 * sp, the screen width, this device's IPv4 address, a phone number check, a random int, and a
 * text label drawn as a bitmap.
 */
public class DensityUtils {

    private static final Random RANDOM = new Random();

    /**
     * Uses the system's display metrics, not a context's, and rounds to nearest: 3dp at density
     * 1.5 is 4.5, which gives 5.
     */
    public static int dp(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * This and the next three are the same conversion under other names; all go through dp.
     */
    public static int dip2px(int dp) {
        return dp(dp);
    }

    public static int dp2px(int dp) {
        return dp(dp);
    }

    public static int dpToPx(int dp) {
        return dp(dp);
    }

    public static int toPx(int dp) {
        return dp(dp);
    }

    public static float pxToSp(Context context, float px) {
        // Divides by scaledDensity, so the user's font scale counts: 42px at density 2 with font
        // scale 1.5 (3.0) gives 14sp.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * This device's first IPv4 address that is not the loopback one, as sent with payment
     * requests; "127.0.0.1" when the device has none.
     */
    public static String getIpAddress(Context context) {
        try {
            // Interfaces are taken in the order the system lists them, so with several up, which
            // address comes first is not fixed. IPv6 addresses are skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            Logger.error("reading the network interfaces failed", e);
        }
        return "127.0.0.1";
    }

    /**
     * A mobile number (11 digits starting with 1) or a landline with its area code, for example
     * "13800138000" or "0755-12345678".
     */
    public static boolean isValidPhone(String phone) {
        // A null phone throws. Spaces around the number are ignored, but not spaces inside it.
        String text = phone.trim();
        // The hyphen after the area code is optional, so "075512345678" also passes.
        return text.matches("1\\d{10}") || text.matches("0\\d{2,3}-?\\d{7,8}");
    }

    /**
     * A random int from min (included) to max (excluded).
     */
    public static int randomInt(int min, int max) {
        // max must be greater than min, or nextInt throws IllegalArgumentException.
        return min + RANDOM.nextInt(max - min);
    }

    /**
     * The text drawn in the app's colour at the given pixel size, as a bitmap just large enough
     * for it, so it can stand in an ImageSpan.
     */
    public static Bitmap createTextDrawable(Context context, String text, float textSize) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        paint.setColor(context.getResources().getColor(R.color.app_basic));
        Paint.FontMetrics fm = paint.getFontMetrics();
        // At least 1 by 1, because createBitmap rejects a zero size, as empty text would give.
        int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
        int height = Math.max(1, (int) Math.ceil(fm.descent - fm.ascent));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Putting the baseline at minus the ascent places the tops of the tallest glyphs at the
        // bitmap's top edge.
        canvas.drawText(text, 0, -fm.ascent, paint);
        return bitmap;
    }
}
