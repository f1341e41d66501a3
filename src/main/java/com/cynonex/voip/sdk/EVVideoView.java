/*
 * A Fragment that hosts call video inside a bare FrameLayout it creates itself. On each resume it
 * builds two new surfaces: a full-size GL view for remote video and a one-pixel SurfaceView for
 * camera preview. It wraps them in an AndroidVideoWindowImpl and hands that window to the Linphone
 * core. On pause it detaches the window and releases it. The window's listener registers each
 * surface with the core again whenever the surface reports ready.
 */
package com.cynonex.voip.sdk;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import org.linphone.mediastream.video.AndroidVideoWindowImpl;
import org.linphone.mediastream.video.display.GL2JNIView;
import org.linphone.sdk.LinphoneManager;

public final class EVVideoView extends Fragment {
	
	private FrameLayout contentView;
	private SurfaceView displayView;
	private SurfaceView captureView;
	private AndroidVideoWindowImpl androidVideoWindowImpl;
	
	public EVVideoView() {
		super();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		contentView = new FrameLayout(getActivity());
        return contentView;
	}
	
	/**
	 * Needs onCreateView to have run first, because contentView must already exist. Removing the
	 * old views keeps repeated resumes from stacking surfaces.
	 */
	public AndroidVideoWindowImpl newAndroidVideoWindow() {
        contentView.removeAllViews();
        
        this.displayView = new GL2JNIView(getActivity());
        this.captureView = new SurfaceView(getActivity());
        contentView.addView(this.displayView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        
        // The preview surface is sized 1×1 pixel, so it is present for the core's preview output
        // while taking almost no screen space.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                1, 1);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        contentView.addView(this.captureView, lp);
        
        // Putting the capture surface on top as a media overlay composites it above the GL display
        // surface, not hidden behind it.
        displayView.setZOrderOnTop(false);
        captureView.setZOrderOnTop(true);
        captureView.setZOrderMediaOverlay(true);

        contentView.requestLayout();
        
        AndroidVideoWindowImpl createdVideoWindowImpl = new AndroidVideoWindowImpl(this.displayView, this.captureView,
                new AndroidVideoWindowImpl.VideoWindowListener() {
                    // Only a non-null surface is handed to the core. The matching destroyed
                    // callbacks do nothing.
                    public void onVideoRenderingSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface) {
                        if( surface != null ) {
                        	LinphoneManager.getLc().setVideoWindow(vw);
                        }
                    }

                    public void onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl vw) {
                    }

                    public void onVideoPreviewSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface) {
                        if( surface != null ) {
                        	LinphoneManager.getLc().setPreviewWindow(surface);	
                        }
                        
                    }

                    public void onVideoPreviewSurfaceDestroyed(AndroidVideoWindowImpl vw) {
                    }
                }
                );
        return createdVideoWindowImpl;
    }
	
	/**
	 * A new window is built on every resume and registered while holding its own monitor; onPause
	 * synchronizes on the same object.
	 */
	public void onResume() {
        androidVideoWindowImpl = newAndroidVideoWindow();
        
        if (androidVideoWindowImpl != null) {
            synchronized (androidVideoWindowImpl) {
            	LinphoneManager.getLc().setVideoWindow(androidVideoWindowImpl);
            }
        }
        super.onResume();
    }
    
    /**
     * Detaches the core from the window before releasing it, then drops the reference, so a second
     * pause without a resume does nothing.
     */
    public void onPause() {
        if (androidVideoWindowImpl != null) {
            synchronized (androidVideoWindowImpl) {
            	LinphoneManager.getLc().setVideoWindow(null);
                androidVideoWindowImpl.release();
                androidVideoWindowImpl = null;
            }
        }
        super.onPause();
    }
    
    
    /**
     * Only valid after onCreateView; before that contentView is null.
     */
    public void setVisibility(int visibility){
    	contentView.setVisibility(visibility);
    }
}
