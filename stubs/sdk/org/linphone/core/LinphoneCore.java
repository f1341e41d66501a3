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
 * It behaves as a core with no network and no media engine: the network is never reachable,
 * accounts stay unregistered, invites and accepts fail, no call ever exists and no event is
 * fired. Settings (config, accounts, codecs, ports, speaker and mic) are kept and read back.
 * The media, video-window, ringtone, call-log and log-collection calls do nothing.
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

    public void iterate() {
    }

    public void destroy() {
    }

    public void setUserAgent(String name, String version) {
    }

    // ---- network, accounts ----

    public boolean isNetworkReachable() {
        return false;
    }

    /**
     * The identity must be a SIP URI; proxy, route and enableRegister are not kept, since the
     * stand-in never registers.
     */
    public LinphoneProxyConfig createProxyConfig(String identity, String proxy, String route, boolean enableRegister)
            throws LinphoneCoreException {
        return new LinphoneProxyConfig(identity, new LinphoneAddress(identity));
    }

    public void addProxyConfig(LinphoneProxyConfig proxyCfg) throws LinphoneCoreException {
        proxyConfigs.add(proxyCfg);
    }

    /**
     * Removing the default account also clears the default.
     */
    public void removeProxyConfig(LinphoneProxyConfig proxyCfg) {
        proxyConfigs.remove(proxyCfg);
        if (defaultProxyConfig == proxyCfg) {
            defaultProxyConfig = null;
        }
    }

    public LinphoneProxyConfig[] getProxyConfigList() {
        return proxyConfigs.toArray(new LinphoneProxyConfig[proxyConfigs.size()]);
    }

    public void setDefaultProxyConfig(LinphoneProxyConfig proxyCfg) {
        defaultProxyConfig = proxyCfg;
    }

    public LinphoneProxyConfig getDefaultProxyConfig() {
        return defaultProxyConfig;
    }

    /**
     * Nothing to refresh: with no network no account is registered.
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
     * Always fails: the network is not reachable.
     */
    public LinphoneCall inviteAddressWithParams(LinphoneAddress to, LinphoneCallParams params) throws LinphoneCoreException {
        throw new LinphoneCoreException("Unable to invite " + to.asStringUriOnly() + ": network not reachable");
    }

    /**
     * Always fails: the stand-in holds no call to accept.
     */
    public void acceptCallWithParams(LinphoneCall call, LinphoneCallParams params) throws LinphoneCoreException {
        throw new LinphoneCoreException("Unable to accept call: no such call");
    }

    /**
     * Returns -1: the stand-in holds no call to update.
     */
    public int updateCall(LinphoneCall call, LinphoneCallParams params) {
        return -1;
    }

    /**
     * Returns -1: the stand-in holds no call to resume.
     */
    public int resumeCall(LinphoneCall call) {
        return -1;
    }

    public void terminateCall(LinphoneCall call) {
    }

    public void terminateAllCalls() {
    }

    public LinphoneCall getCurrentCall() {
        return null;
    }

    public int getCallsNb() {
        return 0;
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
}
