package unnamed;

/**
 * Universal Image Loader's displayer that fades a loaded picture in over the given milliseconds.
 */
public class FadeInBitmapDisplayer extends com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer {

    public FadeInBitmapDisplayer(int durationMillis) {
        super(durationMillis);
    }
}
