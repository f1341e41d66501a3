package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.URLUtil;

/**
 * Base of the QR code scan screen. It shows the subclass's layout and, once the subclass has the
 * camera permission (requestPermision), would start the camera; the camera and the decoder are not
 * part of this build, so the screen opens without a preview. A decoded text goes through
 * handleDecode: it is stored under getResultKey, the subclass adds its own fields in
 * onResultParsed, and the result goes back to the caller, or, when nobody waits for a result, to
 * the screen of getNavigationIntent.
 */
public abstract class BaseCaptureActivity extends AppActivity {

    public abstract int getLayoutResID();

    /**
     * Screen that receives the result when this one was not started for a result.
     */
    public abstract Intent getNavigationIntent();

    /**
     * Key of the decoded text in the result bundle.
     */
    public abstract String getResultKey();

    /**
     * Returns true when the camera may be used now; otherwise asks for it and returns false.
     */
    public abstract boolean requestPermision();

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Goes through AppActivity.setContentView, so initContentView runs for the scan layout
        // too.
        setContentView(getLayoutResID());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so after the permission is granted the next resume starts the
        // camera.
        if (requestPermision()) {
            startCamera();
        }
    }

    /**
     * Stand-in for opening the camera preview and the decoder, which this build does not have.
     */
    private void startCamera() {
    }

    /**
     * Hands one decoded text back and closes the screen.
     */
    public void handleDecode(String result) {
        Bundle bundle = new Bundle();
        bundle.putString(getResultKey(), result);
        // The bundle already holds the decoded text under getResultKey; onResultParsed may add
        // fields or overwrite it.
        onResultParsed(result, bundle);
        Intent data = new Intent();
        data.putExtras(bundle);
        // A calling activity exists only when this screen was started for a result.
        if (getCallingActivity() != null) {
            setResult(RESULT_OK, data);
        } else {
            Intent navigation = getNavigationIntent();
            // With no navigation intent the result goes nowhere, yet the screen still closes.
            if (navigation != null) {
                navigation.putExtras(bundle);
                startActivity(navigation);
            }
        }
        // The screen finishes in every case, after one decoded text.
        finish();
    }

    /**
     * True for an http or https address.
     */
    protected boolean isUrl(String text) {
        return URLUtil.isNetworkUrl(text);
    }

    /**
     * Adds fields derived from the decoded text to the result bundle; nothing by default.
     */
    protected void onResultParsed(String result, Bundle resultBundle) {
    }
}
