package org.linphone.core;

/**
 * Stand-in for the Linphone SDK: LinphoneCallParams, the media setup of a call. Only video on/off
 * is kept; the video direction follows it.
 */
public class LinphoneCallParams {
    private boolean videoEnabled;

    LinphoneCallParams(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    LinphoneCallParams copy() {
        return new LinphoneCallParams(videoEnabled);
    }

    public boolean getVideoEnabled() {
        return videoEnabled;
    }

    public void setVideoEnabled(boolean enabled) {
        videoEnabled = enabled;
    }

    /**
     * SendRecv while video is enabled, Inactive otherwise.
     */
    public LinphoneCore.MediaDirection getVideoDirection() {
        return videoEnabled ? LinphoneCore.MediaDirection.SendRecv : LinphoneCore.MediaDirection.Inactive;
    }
}
