package org.linphone.mediastream.video.capture.hwconf;

import android.os.Build;

/**
 * Stand-in for the Linphone mediastreamer SDK: Hacks, device-specific workarounds.
 */
public final class Hacks {
    /**
     * Build.DEVICE prefixes of the Samsung Galaxy S and Galaxy Tab models.
     */
    private static final String[] GALAXY_S_OR_TAB = {
            "GT-I9000", "GT-I9003", "GT-I9010", "GT-P1000", "SGH-I896", "SGH-I897", "SGH-T959",
            "SGH-T849", "SCH-I500", "SCH-I400", "SCH-I800", "SPH-D700", "SPH-P100"};

    private Hacks() {
    }

    /**
     * True on a Galaxy S or Galaxy Tab, which must be put back to normal audio mode after ringing.
     */
    public static boolean needGalaxySAudioHack() {
        for (String model : GALAXY_S_OR_TAB) {
            if (Build.DEVICE.startsWith(model)) {
                return true;
            }
        }
        return false;
    }
}
