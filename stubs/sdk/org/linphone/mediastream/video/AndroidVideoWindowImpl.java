package org.linphone.mediastream.video;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Stand-in for the Linphone mediastreamer SDK: AndroidVideoWindowImpl, which pairs the remote-video
 * (rendering) surface with the local camera (preview) surface and tells its listener when either
 * surface becomes ready or is destroyed. Nothing is drawn: the stand-in has no video engine.
 */
public class AndroidVideoWindowImpl {
    private final SurfaceView renderingView;
    private final SurfaceView previewView;
    private final SurfaceHolder.Callback renderingCallback;
    private final SurfaceHolder.Callback previewCallback;

    /**
     * Told about the two surfaces of a window.
     */
    public interface VideoWindowListener {
        void onVideoRenderingSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface);

        void onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl vw);

        void onVideoPreviewSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface);

        void onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl vw);
    }

    /**
     * A surface counts as ready once its size is known (surfaceChanged).
     */
    public AndroidVideoWindowImpl(SurfaceView renderingSurface, SurfaceView previewSurface, final VideoWindowListener listener) {
        renderingView = renderingSurface;
        previewView = previewSurface;
        renderingCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                listener.onVideoRenderingSurfaceReady(AndroidVideoWindowImpl.this, renderingView);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                listener.onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl.this);
            }
        };
        previewCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                listener.onVideoPreviewSurfaceReady(AndroidVideoWindowImpl.this, previewView);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                listener.onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl.this);
            }
        };
        renderingView.getHolder().addCallback(renderingCallback);
        previewView.getHolder().addCallback(previewCallback);
    }

    /**
     * Stops reporting surface changes to the listener.
     */
    public void release() {
        renderingView.getHolder().removeCallback(renderingCallback);
        previewView.getHolder().removeCallback(previewCallback);
    }
}
