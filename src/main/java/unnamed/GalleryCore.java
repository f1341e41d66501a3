package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import com.fenvinex.ezhan.resident.ui.album.SelectImgActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The picture picker's core. {@link #init(CoreConfig)} keeps the app-wide set-up; {@link #open}
 * shows the app's album screen ({@link SelectImgActivity}) over the screen on top and reports the
 * picked file paths to the listener.
 * <p>
 * The album screen is asked for (maxCount - already chosen) pictures: a crop pick returns one
 * picture cropped to a square, a single pick returns as soon as one is tapped, and a multiple
 * pick returns on "done". With compress on, each picture is replaced by a smaller JPEG copy in
 * the temp folder when one can be made. A cancelled pick reports nothing.
 * <p>
 * The album screen is started by {@link PickActivity}, a window-less screen of the picker's own
 * that takes the album's answer and finishes, so the screen that asked never receives an
 * activity result of its own for the pick.
 */
public class GalleryCore {

    /**
     * Hears the outcome of one pick.
     */
    public interface ResultListener {

        void onSuccess(int requestCode, List<String> paths);

        void onFailure(int requestCode, String message);
    }

    private static final SparseArray<Pending> PENDING = new SparseArray<>();
    private static int nextPickId = 1;

    private static CoreConfig coreConfig;

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    public static void open(int requestCode, FunctionConfig config, ResultListener listener) {
        Activity top = ActivityStack.getInstance().peek();
        if (top == null || top.isFinishing()) {
            listener.onFailure(requestCode, "No screen is open to pick pictures from");
            return;
        }
        int already = config.selectedPaths == null ? 0 : config.selectedPaths.size();
        int pickId;
        synchronized (PENDING) {
            pickId = nextPickId++;
            PENDING.put(pickId, new Pending(requestCode, config, listener));
        }
        Intent intent = new Intent(top, PickActivity.class);
        intent.putExtra(PickActivity.EXTRA_PICK_ID, pickId);
        intent.putExtra("limit_count", Math.max(0, config.maxCount - already));
        intent.putExtra("operate", config.crop ? 1 : (config.maxCount == 1 ? 2 : 0));
        top.startActivity(intent);
    }

    /**
     * The album screen answers with the paths under "urls": a list, or a single path after a crop.
     */
    static List<String> readPaths(Intent data) {
        List<String> paths = new ArrayList<>();
        Bundle extras = data.getExtras();
        Object urls = extras == null ? null : extras.get("urls");
        if (urls instanceof String) {
            paths.add((String) urls);
        } else if (urls instanceof List) {
            for (Object url : (List<?>) urls) {
                paths.add((String) url);
            }
        }
        return paths;
    }

    static List<String> compress(List<String> paths) {
        List<String> result = new ArrayList<>();
        for (String path : paths) {
            String dest = PathUtils.getTempDir() + File.separator + "pick_" + System.currentTimeMillis()
                    + "_" + result.size() + ".jpg";
            result.add(ImageUtils.compress(path, dest) ? dest : path);
        }
        return result;
    }

    private static Pending takePending(int pickId) {
        synchronized (PENDING) {
            Pending pending = PENDING.get(pickId);
            PENDING.remove(pickId);
            return pending;
        }
    }

    private static class Pending {
        final int requestCode;
        final FunctionConfig config;
        final ResultListener listener;

        Pending(int requestCode, FunctionConfig config, ResultListener listener) {
            this.requestCode = requestCode;
            this.config = config;
            this.listener = listener;
        }
    }

    /**
     * Starts the album screen with the pick's limit and mode, hands its answer to the pick's
     * listener and finishes. It shows nothing itself.
     */
    public static class PickActivity extends Activity {

        static final String EXTRA_PICK_ID = "gallery_pick_id";
        private static final int REQUEST_ALBUM = 1;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(android.R.style.Theme_Translucent_NoTitleBar);
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                Intent album = new Intent(this, SelectImgActivity.class);
                album.putExtra("limit_count", getIntent().getIntExtra("limit_count", 1));
                album.putExtra("operate", getIntent().getIntExtra("operate", 0));
                startActivityForResult(album, REQUEST_ALBUM);
            }
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            Pending pending = takePending(getIntent().getIntExtra(EXTRA_PICK_ID, 0));
            finish();
            if (pending == null || resultCode != RESULT_OK || data == null) {
                return;
            }
            List<String> paths = readPaths(data);
            if (pending.config.compress) {
                paths = compress(paths);
            }
            pending.listener.onSuccess(pending.requestCode, paths);
        }
    }
}
