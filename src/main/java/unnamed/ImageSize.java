package unnamed;

/**
 * Universal Image Loader's target size, in pixels, that a picture is decoded to.
 */
public class ImageSize extends com.nostra13.universalimageloader.core.assist.ImageSize {

    /**
     * Width and height, in pixels, go straight to the library.
     */
    public ImageSize(int width, int height) {
        super(width, height);
    }
}
