package org.linphone.core;

/**
 * Stand-in for the Linphone SDK: LinphoneCall, one call of the core (LinphoneCore.Call implements
 * it).
 */
public interface LinphoneCall {

    /**
     * Call states reported through LinphoneCoreListener.callState.
     */
    enum State {
        /**
         * The SDK has more states, such as OutgoingRinging and Updating.
         */
        IncomingReceived,
        OutgoingInit,
        OutgoingProgress,
        Connected,
        StreamsRunning,
        Pausing,
        Paused,
        PausedByRemote,
        Error,
        CallEnd,
        CallReleased
    }

    State getState();

    CallDirection getDirection();

    LinphoneAddress getRemoteAddress();

    /**
     * Returns a copy of the parameters in use, which the caller may change and pass to
     * LinphoneCore.updateCall.
     */
    LinphoneCallParams getCurrentParamsCopy();

    void enableCamera(boolean enabled);

    /**
     * Call duration in seconds.
     */
    int getDuration();

    /**
     * Null while the call has no error details.
     */
    ErrorInfo getErrorInfo();

    void takeSnapshot(String path);

    void sendInfoMessage(LinphoneInfoMessage info);
}
