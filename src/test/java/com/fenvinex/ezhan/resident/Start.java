package com.fenvinex.ezhan.resident;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import com.fenvinex.ezhan.resident.ui.LauncherActivity;
import stubserver.StubServer;

/**
 * The start command (see README): starts the server stand-in on the port of the app's base_url,
 * lets Robolectric boot MainApplication from the manifest, launches LauncherActivity, runs the
 * main looper, and prints each activity that opens, writing a PNG of its screen to
 * target/screens/. Not a test: surefire runs it only when asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws Exception {
        // base_url must carry an explicit port; Uri.getPort gives -1 when it has none.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort();
        AppHarness app = new AppHarness(StubServer.start(port));
        // The system property start.seconds, default 8, bounds the whole run, not each screen.
        long seconds = Long.getLong("start.seconds", 8);
        Activity activity = app.launch(LauncherActivity.class, null);
        int shown = 0;
        // Once the deadline passes, the walk ends at the screen currently open.
        long end = System.currentTimeMillis() + seconds * 1000;
        while (activity != null) {
            System.out.println("opened: " + activity.getClass().getName());
            screenshot(activity, ++shown);
            Activity next = null;
            while (next == null && System.currentTimeMillis() < end) {
                app.run(100);
                // Services started by the open screen are created between passes.
                app.createStartedServices();
                next = app.followStartedActivity();
            }
            activity = next;
        }
        app.stop();
    }

    private static void screenshot(Activity activity, int index) {
        try {
            View view = activity.getWindow().getDecorView();
            // Before layout the decor view can be 0 wide or high; 480 by 800 is drawn then.
            int width = view.getWidth() > 0 ? view.getWidth() : 480;
            int height = view.getHeight() > 0 ? view.getHeight() : 800;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            File file = new File(dir, index + "-" + activity.getClass().getSimpleName() + ".png");
            OutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("  screen: " + file.getPath());
        } catch (Throwable e) {
            System.out.println("  no screen: " + e);
        }
    }
}
