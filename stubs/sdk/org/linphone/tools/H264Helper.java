package org.linphone.tools;

import org.linphone.core.LinphoneCore;

/**
 * Stand-in for the Linphone SDK: H264Helper, which picks the H.264 encoder/decoder (OpenH264 or the
 * platform MediaCodec). The stand-in core has no media engine, so there is nothing to pick.
 */
public class H264Helper {
    public static final String MODE_OPENH264 = "OpenH264";

    public static void setH264Mode(String mode, LinphoneCore linphoneCore) {
    }
}
