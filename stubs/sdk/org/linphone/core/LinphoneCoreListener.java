package org.linphone.core;

/**
 * Stand-in for the Linphone SDK: LinphoneCoreListener, the core's event callbacks (account
 * registration, call state, SIP INFO and DTMF). The stand-in core fires registrationState and
 * callState from iterate; no peer sends SIP INFO or DTMF.
 */
public interface LinphoneCoreListener {

    void registrationState(LinphoneCore lc, LinphoneProxyConfig cfg, LinphoneCore.RegistrationState state, String smessage);

    void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String message);

    void infoReceived(LinphoneCore lc, LinphoneCall call, LinphoneInfoMessage info);

    void dtmfReceived(LinphoneCore lc, LinphoneCall call, int dtmf);
}
