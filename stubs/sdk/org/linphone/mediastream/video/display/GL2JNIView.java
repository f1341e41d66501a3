package org.linphone.mediastream.video.display;

import android.content.Context;
import android.view.SurfaceView;

/**
 * Stand-in for the Linphone mediastreamer SDK: GL2JNIView, the OpenGL ES 2 surface that remote video is
 * drawn on. The real view is a GLSurfaceView with a native renderer; the stand-in draws nothing,
 * so it is a plain SurfaceView.
 */
public class GL2JNIView extends SurfaceView {

    public GL2JNIView(Context context) {
        super(context);
    }
}
