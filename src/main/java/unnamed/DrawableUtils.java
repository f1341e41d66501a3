package unnamed;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

/**
 * The support library's DrawableCompat under another name: wraps a drawable so it can be tinted,
 * and tints it.
 */
public class DrawableUtils {

    public static Drawable wrap(Drawable drawable) {
        return DrawableCompat.wrap(drawable);
    }

    public static void setTint(Drawable drawable, int tintColor) {
        DrawableCompat.setTint(drawable, tintColor);
    }
}
