package unnamed;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Universal Image Loader's loading listener as the app writes it: told when loading an image
 * into a view starts, fails, completes or is cancelled. {@link ImageLoader} passes these calls on
 * from the library.
 */
public interface ImageLoadingListener {

    void onLoadingStarted(String imageUri, View view);

    /**
     * failReason is the app's copy of the library's reason, with the same type and cause.
     */
    void onLoadingFailed(String imageUri, View view, FailReason failReason);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    void onLoadingCancelled(String imageUri, View view);
}
