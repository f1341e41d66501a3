package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the picture picker (see {@link GalleryCore}) with the given options and reports the
 * picked pictures, or why the picker could not open, to the callback.
 */
public class ImagePicker {

    /**
     * Hears the outcome of one pick; requestCode is the one the pick was started with.
     */
    public interface Callback {

        void onHanlderSuccess(int requestCode, List<ImageInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void pick(int requestCode, FunctionConfig config, final Callback callback) {
        GalleryCore.open(requestCode, config, new GalleryCore.ResultListener() {
            @Override
            public void onSuccess(int requestCode, List<String> paths) {
                // Paths are wrapped in order, one ImageInfo each. An empty list is still reported
                // as success, with an empty result.
                List<ImageInfo> images = new ArrayList<>();
                for (String path : paths) {
                    images.add(new ImageInfo(path));
                }
                callback.onHanlderSuccess(requestCode, images);
            }

            @Override
            public void onFailure(int requestCode, String message) {
                callback.onHanlderFailure(requestCode, message);
            }
        });
    }

    public static void pickImages(int requestCode, FunctionConfig config, Callback callback) {
        pick(requestCode, config, callback);
    }
}
