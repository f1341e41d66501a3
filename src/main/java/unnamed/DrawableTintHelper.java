package unnamed;

import android.graphics.drawable.Drawable;

public class DrawableTintHelper {

    /**
     * Returns the wrapped drawable, which is the one that carries the tint. Callers should use the
     * return value rather than the argument.
     */
    public static Drawable tintDrawable(Drawable needTintDrawable, int tintColor) {
        Drawable wrappedDrawable = DrawableUtils.wrap(needTintDrawable);
        DrawableUtils.setTint(wrappedDrawable, tintColor);

        return wrappedDrawable;
    }

}
