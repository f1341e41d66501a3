/*
 * Callers pass the app's option, configuration and listener types, and each method unwraps them
 * (getOptions, getConfiguration) or adapts the listener before calling the inherited library
 * method. The main and local loaders are two separate objects created on first request. Each one
 * keeps its own configuration and pause state, so each is initialised on its own.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * The app's image loader, a thin layer over Universal Image Loader: {@link #getInstance()} is the
 * main loader and {@link #getLocalLoader()} a separate one for local thumbnails, each set up with
 * {@link #init(ImageLoaderConfiguration)}. It takes the app's own options and listener types and
 * hands them to the library.
 */
public class ImageLoader extends com.nostra13.universalimageloader.core.ImageLoader {

    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile ImageLoader instance;
    /**
     * Kept apart from instance, but both getters lock on the same class object.
     */
    private static volatile ImageLoader localLoader;

    /**
     * Protected so that ImageLoaderHolder can extend it; other code gets instances from the two
     * getters.
     */
    protected ImageLoader() {
    }

    public static ImageLoader getInstance() {
        // The first check skips the lock once the loader exists. The second, inside the lock,
        // stops two threads that both saw null from creating two loaders.
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Same pattern as getInstance, but a loader kept in a different field.
     */
    public static ImageLoader getLocalLoader() {
        if (localLoader == null) {
            synchronized (ImageLoader.class) {
                if (localLoader == null) {
                    localLoader = new ImageLoader();
                }
            }
        }
        return localLoader;
    }

    /**
     * Shows the picture in the view the way the display type says; see
     * {@link ImageLoadUtils#displayImage(ImageView, String, int)}.
     */
    public static void displayImage(ImageView imageView, String data, int displayId) {
        ImageLoadUtils.displayImage(imageView, data, displayId);
    }

    public void init(ImageLoaderConfiguration configuration) {
        // The argument is the library's configuration type, so this resolves to the inherited init
        // and not back to this overload.
        init(configuration.getConfiguration());
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options,
            ImageLoadingListener listener) {
        // Options must not be null, since getOptions is called on it directly; a null listener
        // reaches the library as null.
        displayImage(uri, imageView, options.getOptions(), toLibraryListener(listener));
    }

    public void displayImage(String uri, ImageAware imageAware, DisplayImageOptions options,
            ImageSize targetSize, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        displayImage(uri, imageAware, options.getOptions(), targetSize, toLibraryListener(listener),
                progressListener);
    }

    /**
     * Each of the four callbacks is forwarded with the same uri and view. Only the failure reason
     * is rebuilt as the app's FailReason from the library reason's type and cause.
     */
    private static com.nostra13.universalimageloader.core.listener.ImageLoadingListener toLibraryListener(
            final ImageLoadingListener listener) {
        // Without this, a null listener would be wrapped in an adapter that throws on its first
        // callback.
        if (listener == null) {
            return null;
        }
        return new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                listener.onLoadingStarted(imageUri, view);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                    com.nostra13.universalimageloader.core.assist.FailReason failReason) {
                listener.onLoadingFailed(imageUri, view, new FailReason(failReason.getType(), failReason.getCause()));
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.onLoadingComplete(imageUri, view, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                listener.onLoadingCancelled(imageUri, view);
            }
        };
    }
}
