package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The full-size picture view of the image viewer. It stands in for a pinch-zoom photo view, which
 * is not served: it is a plain ImageView, so the picture is shown as loaded, without zooming.
 */
public class tx extends ImageView {

    public tx(Context context) {
        super(context);
    }

    public tx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
