/*
 * Tints a drawable through DrawableCompat and returns the wrapped drawable, which carries the tint
 * and should be used instead of the argument.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

public class DrawableTintHelper {

    public static Drawable tintDrawable(Drawable needTintDrawable, int tintColor) {
        Drawable wrappedDrawable = DrawableCompat.wrap(needTintDrawable);
        DrawableCompat.setTint(wrappedDrawable, tintColor);

        return wrappedDrawable;
    }

}
