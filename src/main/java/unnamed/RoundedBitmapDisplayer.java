package unnamed;

/**
 * Universal Image Loader's displayer that shows a loaded picture with corners rounded to the
 * given radius in pixels.
 */
public class RoundedBitmapDisplayer extends com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer {

    /**
     * The radius is in pixels, so a dp value must be converted first.
     */
    public RoundedBitmapDisplayer(int cornerRadiusPixels) {
        super(cornerRadiusPixels);
    }
}
