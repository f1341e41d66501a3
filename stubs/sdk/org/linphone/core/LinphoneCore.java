package org.linphone.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Linphone SDK: LinphoneCore, made by LinphoneCoreFactory.createLinphoneCore.
 * It behaves as a core on a local network with no SIP server and no media engine: an added
 * account registers (RegistrationProgress, then RegistrationOk) on the next iterate; a placed
 * call goes OutgoingInit and OutgoingProgress at once and is answered by the far end (Connected,
 * StreamsRunning) a second later; a call arriving from a door station is made with
 * {@link #receiveCall}; accepting, and ending a call (CallEnd, then CallReleased) take effect on
 * the next iterate, where the listeners hear of them, as with the real core. Settings (config,
 * accounts, codecs, ports, speaker and mic) are kept and read back. The media, video-window,
 * ringtone, call-log and log-collection calls do nothing; a snapshot writes no file.
 */
public class LinphoneCore {

    /**
     * Account registration states.
     */
    public enum RegistrationState {
        RegistrationNone,
        RegistrationProgress,
        RegistrationOk,
        RegistrationCleared,
        RegistrationFailed
    }

    /**
     * Direction of a media stream.
     */
    public enum MediaDirection {
        Inactive,
        SendRecv
    }

    /**
     * SIP signaling ports; 0 means the transport is unused and -1 disables it.
     */
    public static class Transports {
        public int udp;
        public int tcp;
        public int tls;
    }

    private final LpConfig config;
    private final List<LinphoneCoreListener> listeners = new ArrayList<LinphoneCoreListener>();
    private final List<LinphoneProxyConfig> proxyConfigs = new ArrayList<LinphoneProxyConfig>();
    private LinphoneProxyConfig defaultProxyConfig;
    private final Map<String, LinphoneChatRoom> chatRooms = new HashMap<String, LinphoneChatRoom>();
    private final PayloadType[] audioCodecs = {
            new PayloadType("opus", 48000), new PayloadType("speex", 16000), new PayloadType("speex", 8000),
            new PayloadType("PCMU", 8000), new PayloadType("PCMA", 8000)};
    private final PayloadType[] videoCodecs = {new PayloadType("VP8", 90000), new PayloadType("H264", 90000)};
    private final Set<PayloadType> enabledPayloadTypes = new HashSet<PayloadType>();
    private final Transports transports = new Transports();
    private int maxCalls;
    private boolean videoCaptureEnabled;
    private boolean videoDisplayEnabled;
    private boolean speakerEnabled;
    private boolean micMuted;
    private final List<Call> calls = new ArrayList<Call>();
    /** Events for the listeners, each fired by the first iterate from its time on. */
    private final List<Runnable> pending = new ArrayList<Runnable>();
    private final List<Long> pendingTimes = new ArrayList<Long>();

    /**
     * Every codec starts enabled; ports and the call limit come from the "sip" section.
     */
    LinphoneCore(LinphoneCoreListener listener, LpConfig config) {
        this.config = config;
        listeners.add(listener);
        enabledPayloadTypes.addAll(Arrays.asList(audioCodecs));
        enabledPayloadTypes.addAll(Arrays.asList(videoCodecs));
        transports.udp = config.getInt("sip", "sip_port", 5060);
        transports.tcp = config.getInt("sip", "sip_tcp_port", 0);
        transports.tls = config.getInt("sip", "sip_tls_port", 0);
        maxCalls = config.getInt("sip", "max_calls", 10);
    }

    public LpConfig getConfig() {
        return config;
    }

    public void addListener(LinphoneCoreListener listener) {
        listeners.add(listener);
    }

    public void removeListener(LinphoneCoreListener listener) {
        listeners.remove(listener);
    }

    /**
     * Fires the queued events whose time has come, in order.
     */
    public void iterate() {
        List<Runnable> events = new ArrayList<Runnable>();
        synchronized (this) {
            long now = System.currentTimeMillis();
            for (int i = 0; i < pending.size(); i++) {
                if (pendingTimes.get(i) <= now) {
                    events.add(pending.remove(i));
                    pendingTimes.remove(i--);
                }
            }
        }
        for (Runnable event : events) {
            event.run();
        }
    }

    /**
     * Only the queued events are dropped here: calls stay listed and no CallEnd is reported, while
     * the SDK ends all calls as the core shuts down.
     */
    public void destroy() {
        synchronized (this) {
            pending.clear();
            pendingTimes.clear();
        }
    }

    private void later(Runnable event) {
        later(0, event);
    }

    private synchronized void later(long delayMs, Runnable event) {
        pending.add(event);
        pendingTimes.add(System.currentTimeMillis() + delayMs);
    }

    /** The call is answered (Connected, StreamsRunning) after the delay, unless it ends first. */
    private void answerLater(final Call call, long delayMs) {
        later(delayMs, new Runnable() {
            @Override
            public void run() {
                if (!call.ending) {
                    fireCallState(call, LinphoneCall.State.Connected);
                    fireCallState(call, LinphoneCall.State.StreamsRunning);
                }
            }
        });
    }

    private void fireRegistration(LinphoneProxyConfig cfg, RegistrationState state) {
        cfg.setState(state);
        for (LinphoneCoreListener l : new ArrayList<LinphoneCoreListener>(listeners)) {
            l.registrationState(this, cfg, state, state.name());
        }
    }

    /** Sets the call's state and tells the listeners; a released call leaves the core. */
    private void fireCallState(Call call, LinphoneCall.State state) {
        synchronized (this) {
            call.setState(state);
            if (state == LinphoneCall.State.CallReleased) {
                calls.remove(call);
            }
        }
        for (LinphoneCoreListener l : new ArrayList<LinphoneCoreListener>(listeners)) {
            l.callState(this, call, state, state.name());
        }
    }

    private void fireCallStateLater(final Call call, final LinphoneCall.State state) {
        later(new Runnable() {
            @Override
            public void run() {
                fireCallState(call, state);
            }
        });
    }

    /**
     * Ignored here; the SDK sends these as the SIP User-Agent header.
     */
    public void setUserAgent(String name, String version) {
    }

    // ---- network, accounts ----

    public boolean isNetworkReachable() {
        // Always true here; the SDK reports what setNetworkReachable last set.
        return true;
    }

    /**
     * The identity must be a SIP URI; proxy and route are not kept: there is no server to reach.
     */
    public LinphoneProxyConfig createProxyConfig(String identity, String proxy, String route, boolean enableRegister)
            throws LinphoneCoreException {
        return new LinphoneProxyConfig(identity, new LinphoneAddress(identity), enableRegister);
    }

    /**
     * An account that registers goes RegistrationProgress, then RegistrationOk, on the next iterate.
     */
    public void addProxyConfig(final LinphoneProxyConfig proxyCfg) throws LinphoneCoreException {
        synchronized (this) {
            proxyConfigs.add(proxyCfg);
        }
        if (proxyCfg.registerEnabled()) {
            later(new Runnable() {
                @Override
                public void run() {
                    if (hasProxyConfig(proxyCfg)) {
                        fireRegistration(proxyCfg, RegistrationState.RegistrationProgress);
                        fireRegistration(proxyCfg, RegistrationState.RegistrationOk);
                    }
                }
            });
        }
    }

    private synchronized boolean hasProxyConfig(LinphoneProxyConfig proxyCfg) {
        return proxyConfigs.contains(proxyCfg);
    }

    /**
     * Removing the default account also clears the default. The removed account is unregistered
     * without telling the listeners.
     */
    public synchronized void removeProxyConfig(LinphoneProxyConfig proxyCfg) {
        proxyConfigs.remove(proxyCfg);
        proxyCfg.setState(RegistrationState.RegistrationCleared);
        if (defaultProxyConfig == proxyCfg) {
            defaultProxyConfig = null;
        }
    }

    public synchronized LinphoneProxyConfig[] getProxyConfigList() {
        return proxyConfigs.toArray(new LinphoneProxyConfig[proxyConfigs.size()]);
    }

    public void setDefaultProxyConfig(LinphoneProxyConfig proxyCfg) {
        defaultProxyConfig = proxyCfg;
    }

    public LinphoneProxyConfig getDefaultProxyConfig() {
        return defaultProxyConfig;
    }

    /**
     * Nothing to refresh: an account stays registered until it is removed.
     */
    public void refreshRegisters() {
    }

    public Transports getSignalingTransportPorts() {
        Transports copy = new Transports();
        copy.udp = transports.udp;
        copy.tcp = transports.tcp;
        copy.tls = transports.tls;
        return copy;
    }

    /**
     * Kept in memory only; the SDK also writes the ports to the "sip" section, so here a new core
     * made on the same config starts from the old ports.
     */
    public void setSignalingTransportPorts(Transports ports) {
        transports.udp = ports.udp;
        transports.tcp = ports.tcp;
        transports.tls = ports.tls;
    }

    public void setUploadBandwidth(int bw) {
        config.setInt("net", "upload_bw", bw);
    }

    public void setDownloadBandwidth(int bw) {
        config.setInt("net", "download_bw", bw);
    }

    public int getNortpTimeout() {
        return config.getInt("rtp", "nortp_timeout", 30);
    }

    // ---- calls ----

    /**
     * A full URI is parsed as is; "user@host" gets "sip:" in front, and a bare user name takes the
     * default account's domain.
     *
     * @throws LinphoneCoreException when a bare name has no default account, or the result does
     *                               not parse
     */
    public LinphoneAddress interpretUrl(String destination) throws LinphoneCoreException {
        String uri = destination;
        if (!destination.startsWith("sip:") && !destination.startsWith("sips:")) {
            if (destination.indexOf('@') >= 0) {
                uri = "sip:" + destination;
            } else if (defaultProxyConfig != null) {
                uri = "sip:" + destination + "@" + defaultProxyConfig.getAddress().getDomain();
            } else {
                throw new LinphoneCoreException("Cannot interpret [" + destination + "]");
            }
        }
        return new LinphoneAddress(uri);
    }

    /**
     * With a call, a copy of its current parameters; without, video follows enableVideo.
     */
    public LinphoneCallParams createCallParams(LinphoneCall call) {
        if (call != null) {
            return call.getCurrentParamsCopy();
        }
        return new LinphoneCallParams(videoCaptureEnabled || videoDisplayEnabled);
    }

    /**
     * Places the call: OutgoingInit and OutgoingProgress at once; the far end (a door station
     * answers a monitor call by itself) answers a second later (Connected, StreamsRunning).
     *
     * @throws LinphoneCoreException when the core already holds its maximum of calls
     */
    public LinphoneCall inviteAddressWithParams(LinphoneAddress to, LinphoneCallParams params) throws LinphoneCoreException {
        Call call = new Call(CallDirection.Outgoing, to, params.copy());
        synchronized (this) {
            if (calls.size() >= maxCalls) {
                throw new LinphoneCoreException("Unable to invite " + to.asStringUriOnly() + ": too many calls");
            }
            calls.add(call);
        }
        fireCallState(call, LinphoneCall.State.OutgoingInit);
        fireCallState(call, LinphoneCall.State.OutgoingProgress);
        // The far end always answers after one second here; OutgoingRinging, busy or declined
        // never happen.
        answerLater(call, 1000);
        return call;
    }

    /**
     * A call from a door station (or any SIP address) arrives: IncomingReceived on the next
     * iterate. The display name is the caller's, as the station sends it.
     *
     * @throws LinphoneCoreException when the address does not parse
     */
    public LinphoneCall receiveCall(String from, String displayName, boolean video) throws LinphoneCoreException {
        LinphoneAddress address = new LinphoneAddress(from);
        address.setDisplayName(displayName);
        Call call = new Call(CallDirection.Incoming, address, new LinphoneCallParams(video));
        synchronized (this) {
            calls.add(call);
        }
        fireCallStateLater(call, LinphoneCall.State.IncomingReceived);
        return call;
    }

    /**
     * Answers a ringing call with the given parameters: Connected and StreamsRunning on the next
     * iterate.
     *
     * @throws LinphoneCoreException when the call is not one of this core's ringing calls
     */
    public void acceptCallWithParams(LinphoneCall call, LinphoneCallParams params) throws LinphoneCoreException {
        synchronized (this) {
            if (!calls.contains(call) || call.getState() != LinphoneCall.State.IncomingReceived) {
                throw new LinphoneCoreException("Unable to accept call: no such call");
            }
            ((Call) call).params = params.copy();
        }
        answerLater((Call) call, 0);
    }

    /**
     * Takes the new parameters for a call of this core; returns -1 for any other call.
     */
    public synchronized int updateCall(LinphoneCall call, LinphoneCallParams params) {
        if (!calls.contains(call)) {
            return -1;
        }
        ((Call) call).params = params.copy();
        return 0;
    }

    /**
     * Returns -1: no call of the stand-in is ever paused.
     */
    public int resumeCall(LinphoneCall call) {
        return -1;
    }

    /**
     * Ends a call of this core: CallEnd, then CallReleased, on the next iterate. A call already
     * ending is left alone.
     */
    public void terminateCall(LinphoneCall call) {
        synchronized (this) {
            if (!calls.contains(call) || ((Call) call).ending) {
                return;
            }
            ((Call) call).ending = true;
        }
        fireCallStateLater((Call) call, LinphoneCall.State.CallEnd);
        fireCallStateLater((Call) call, LinphoneCall.State.CallReleased);
    }

    public void terminateAllCalls() {
        for (LinphoneCall call : callsCopy()) {
            terminateCall(call);
        }
    }

    private synchronized List<Call> callsCopy() {
        return new ArrayList<Call>(calls);
    }

    /**
     * The last call placed or received that is not ending.
     */
    public synchronized LinphoneCall getCurrentCall() {
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (!calls.get(i).ending) {
                return calls.get(i);
            }
        }
        return null;
    }

    /**
     * The calls not yet released.
     */
    public synchronized int getCallsNb() {
        return calls.size();
    }

    public void setMaxCalls(int max) {
        maxCalls = max;
    }

    public int getMaxCalls() {
        return maxCalls;
    }

    public LinphoneInfoMessage createInfoMessage() {
        return new LinphoneInfoMessage();
    }

    /**
     * One room per peer address, made on first use.
     */
    public LinphoneChatRoom getOrCreateChatRoom(String to) {
        // Keyed by the text as given, so "1001" and "sip:1001@host" get different rooms here; the
        // SDK matches the parsed address.
        LinphoneChatRoom room = chatRooms.get(to);
        if (room == null) {
            room = new LinphoneChatRoom();
            chatRooms.put(to, room);
        }
        return room;
    }

    // ---- audio ----

    public void enableSpeaker(boolean value) {
        speakerEnabled = value;
    }

    public boolean isSpeakerEnabled() {
        return speakerEnabled;
    }

    public void muteMic(boolean isMuted) {
        micMuted = isMuted;
    }

    public boolean isMicMuted() {
        return micMuted;
    }

    public void setRing(String path) {
    }

    public void setRingback(String path) {
    }

    // ---- codecs and video ----

    public PayloadType[] getAudioCodecs() {
        // A fixed list here; the SDK lists the codecs its build and config offer.
        return audioCodecs.clone();
    }

    public PayloadType[] getVideoCodecs() {
        return videoCodecs.clone();
    }

    public boolean isPayloadTypeEnabled(PayloadType pt) {
        return enabledPayloadTypes.contains(pt);
    }

    /**
     * @throws LinphoneCoreException when the codec is not one of this core's
     */
    public void enablePayloadType(PayloadType pt, boolean enable) throws LinphoneCoreException {
        if (!Arrays.asList(audioCodecs).contains(pt) && !Arrays.asList(videoCodecs).contains(pt)) {
            throw new LinphoneCoreException("Unknown payload type");
        }
        if (enable) {
            enabledPayloadTypes.add(pt);
        } else {
            enabledPayloadTypes.remove(pt);
        }
    }

    public void enableVideo(boolean vcapEnabled, boolean displayEnabled) {
        videoCaptureEnabled = vcapEnabled;
        videoDisplayEnabled = displayEnabled;
    }

    public void setVideoDevice(int id) {
    }

    public void setVideoWindow(Object window) {
    }

    public void setPreviewWindow(Object window) {
    }

    public void setDeviceRotation(int rotation) {
    }

    public void setPreferredFramerate(float fps) {
    }

    /**
     * Kept in the "video" section, where the size is read back from.
     */
    public void setPreferredVideoSizeByName(String name) {
        config.setString("video", "size", name);
    }

    public String getVideoPreset() {
        return config.getString("video", "preset", null);
    }

    public boolean getVideoAutoAcceptPolicy() {
        return config.getBool("video", "automatically_accept", false);
    }

    // ---- logs and call history ----

    public void setCallLogsDatabasePath(String path) {
    }

    public void setCpuCount(int count) {
    }

    public void migrateCallLogs() {
    }

    public void uploadLogCollection() {
    }

    public void resetLogCollection() {
    }

    /**
     * One call of the core; its duration counts from Connected. An ended call has error info
     * with Reason.None.
     */
    static class Call implements LinphoneCall {
        private final CallDirection direction;
        private final LinphoneAddress remote;
        LinphoneCallParams params;
        private State state;
        private long connectedAt;
        boolean ending;

        Call(CallDirection direction, LinphoneAddress remote, LinphoneCallParams params) {
            this.direction = direction;
            this.remote = remote;
            this.params = params;
        }

        void setState(State state) {
            this.state = state;
            if (state == State.Connected) {
                connectedAt = System.currentTimeMillis();
            }
        }

        @Override
        public State getState() {
            return state;
        }

        @Override
        public CallDirection getDirection() {
            return direction;
        }

        @Override
        public LinphoneAddress getRemoteAddress() {
            return remote;
        }

        @Override
        public LinphoneCallParams getCurrentParamsCopy() {
            return params.copy();
        }

        @Override
        public void enableCamera(boolean enabled) {
        }

        @Override
        public int getDuration() {
            return connectedAt == 0 ? 0 : (int) ((System.currentTimeMillis() - connectedAt) / 1000);
        }

        @Override
        public ErrorInfo getErrorInfo() {
            if (state != State.CallEnd && state != State.CallReleased) {
                return null;
            }
            return new ErrorInfo() {
                @Override
                public Reason getReason() {
                    // Always Reason.None here, since no call is declined, busy or lost; the SDK
                    // gives the actual reason.
                    return Reason.None;
                }
            };
        }

        /** No media engine: there is no frame to write. */
        @Override
        public void takeSnapshot(String path) {
        }

        /** No peer reads SIP INFO. */
        @Override
        public void sendInfoMessage(LinphoneInfoMessage info) {
        }
    }
}
