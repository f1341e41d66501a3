package org.linphone.mediastream.video.capture.hwconf;

import android.hardware.Camera;

/**
 * Stand-in for the Linphone mediastreamer SDK: AndroidCameraConfiguration, which lists the device's cameras
 * as reported by android.hardware.Camera.
 */
public class AndroidCameraConfiguration {

    public static AndroidCamera[] retrieveCameras() {
        AndroidCamera[] cameras = new AndroidCamera[Camera.getNumberOfCameras()];
        for (int i = 0; i < cameras.length; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            cameras[i] = new AndroidCamera(i, info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
        }
        return cameras;
    }

    /**
     * One camera: its id for LinphoneCore.setVideoDevice and whether it faces the user.
     */
    public static class AndroidCamera {
        public final int id;
        public final boolean frontFacing;

        public AndroidCamera(int id, boolean frontFacing) {
            this.id = id;
            this.frontFacing = frontFacing;
        }
    }
}
