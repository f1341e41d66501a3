package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Crop request builder, in the shape of an image-crop library's (whose own crop screen the app does
 * not declare): it asks the system's crop screen to crop the source picture into the output file.
 * The result comes back to the activity's onActivityResult under request code
 * {@link #REQUEST_CROP}.
 */
public class CropRequest {

    /**
     * Match on this code in onActivityResult; the cropped picture is then in the output uri.
     */
    public static final int REQUEST_CROP = 6709;

    private final Uri source;
    private Uri output;
    private boolean square;

    public CropRequest(Uri source) {
        this.source = source;
    }

    /**
     * Where the cropped picture is written.
     */
    public CropRequest output(Uri output) {
        this.output = output;
        return this;
    }

    /**
     * Crops to a square.
     */
    public CropRequest asSquare() {
        square = true;
        return this;
    }

    /**
     * Opens the crop screen from the activity.
     */
    public void start(Activity activity) {
        // Implicit intent: startActivityForResult throws ActivityNotFoundException when no
        // installed app handles this action.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        if (square) {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("outputFormat", "PNG");
        // The picture is not put in the result intent, so read it from the output uri given to
        // output().
        intent.putExtra("return-data", false);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }
}
