package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link ImagePicker} under another name: opens the picture picker and reports the pictures as
 * {@link PhotoPickerItem}.
 */
public class PhotoPicker {

    /**
     * Hears the outcome of one pick.
     */
    public interface Callback {

        void onHanlderSuccess(int requestCode, List<PhotoPickerItem> items);

        void onHanlderFailure(int requestCode, String errorInfo);
    }

    public static void openGallery(int requestCode, PhotoPickerOptions options, final Callback callback) {
        // The request code goes back to the callback unchanged.
        GalleryCore.open(requestCode, options, new GalleryCore.ResultListener() {
            @Override
            public void onSuccess(int requestCode, List<String> paths) {
                // Each path becomes one item, in the picker's order. An empty pick is still
                // reported as a success, with an empty list.
                List<PhotoPickerItem> items = new ArrayList<>();
                for (String path : paths) {
                    items.add(new PhotoPickerItem(path));
                }
                callback.onHanlderSuccess(requestCode, items);
            }

            @Override
            public void onFailure(int requestCode, String message) {
                callback.onHanlderFailure(requestCode, message);
            }
        });
    }
}
