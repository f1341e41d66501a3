package unnamed;

/**
 * A handle on the app's main {@link ImageLoader} under another name: pausing and resuming it
 * pauses and resumes the main loader.
 */
public class ImageLoader2 {

    private static final ImageLoader2 INSTANCE = new ImageLoader2();

    private ImageLoader2() {
    }

    public static ImageLoader2 getInstance() {
        return INSTANCE;
    }

    /**
     * Looks up the main loader on each call, so it always acts on getInstance() and never on the
     * local loader.
     */
    public void pause() {
        ImageLoader.getInstance().pause();
    }

    public void resume() {
        ImageLoader.getInstance().resume();
    }
}
