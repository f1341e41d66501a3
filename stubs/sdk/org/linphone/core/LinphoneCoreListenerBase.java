package org.linphone.core;

/**
 * Stand-in for the Linphone SDK: LinphoneCoreListenerBase, a listener that ignores every event,
 * so subclasses override only what they need.
 */
public class LinphoneCoreListenerBase implements LinphoneCoreListener {

    @Override
    public void registrationState(LinphoneCore lc, LinphoneProxyConfig cfg, LinphoneCore.RegistrationState state, String smessage) {
    }

    @Override
    public void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String message) {
    }

    @Override
    public void infoReceived(LinphoneCore lc, LinphoneCall call, LinphoneInfoMessage info) {
    }

    @Override
    public void dtmfReceived(LinphoneCore lc, LinphoneCall call, int dtmf) {
    }
}
