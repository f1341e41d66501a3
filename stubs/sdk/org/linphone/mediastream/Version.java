package org.linphone.mediastream;

import android.hardware.Camera;

/**
 * Stand-in for the Linphone mediastreamer SDK: Version, what the device can do for media.
 */
public class Version {

    /**
     * True when the device has at least one camera.
     */
    public static boolean isVideoCapable() {
        return Camera.getNumberOfCameras() > 0;
    }
}
