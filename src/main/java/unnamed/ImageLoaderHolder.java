package unnamed;

/**
 * The app's {@link ImageLoader} under another name; {@code ImageLoaderHolder.getInstance()} is
 * the same main loader.
 */
public class ImageLoaderHolder extends ImageLoader {

    /**
     * Private, so it is never instantiated; only the inherited static getters are used.
     */
    private ImageLoaderHolder() {
    }
}
