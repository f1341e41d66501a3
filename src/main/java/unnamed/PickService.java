package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link ImagePicker} under another name: opens the picture picker and reports the pictures as
 * {@link PickInfo}.
 */
public class PickService {

    /**
     * Hears the outcome of one pick.
     */
    public interface PickCallback {

        void onHanlderSuccess(int optionsTag, List<PickInfo> results);

        void onHanlderFailure(int errCode, String errInfo);
    }

    public static void fetchPics(int requestCode, PickOptions options, final PickCallback callback) {
        GalleryCore.open(requestCode, options, new GalleryCore.ResultListener() {
            @Override
            public void onSuccess(int requestCode, List<String> paths) {
                List<PickInfo> results = new ArrayList<>();
                for (String path : paths) {
                    results.add(new PickInfo(path));
                }
                // The first argument is the request code given to fetchPics. The failure
                // callback's first argument is that same request code.
                callback.onHanlderSuccess(requestCode, results);
            }

            @Override
            public void onFailure(int requestCode, String message) {
                callback.onHanlderFailure(requestCode, message);
            }
        });
    }
}
