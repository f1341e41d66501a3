/*
 * Wraps the Linphone core in a static facade for a VoIP SDK. init starts LinphoneManager,
 * registers one core listener and starts EVVoipService. The listener turns core events into
 * EVVoipCall callbacks, ringing, vibration, audio focus and audio mode changes, and sends
 * registration events to EVVoipAccountManager. Calls are tracked in a shared static map keyed by
 * LinphoneCall; entries are added when an incoming call arrives or when call() places one, and
 * removed on CallReleased. init must run before any method that reaches LinphoneManager.getLc().
 */
package com.cynonex.voip.sdk;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.cynonex.voip.CynonexVoipManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.linphone.LinphonePreferences;
import org.linphone.core.CallDirection;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCore.RegistrationState;
import org.linphone.core.LinphoneCoreFactory;
import org.linphone.core.LinphoneCoreListener;
import org.linphone.core.LinphoneCoreListenerBase;
import org.linphone.core.LinphoneInfoMessage;
import org.linphone.core.LinphoneProxyConfig;
import org.linphone.mediastream.Log;
import org.linphone.mediastream.video.capture.hwconf.Hacks;
import org.linphone.sdk.LinphoneManager;

public final class EVVoipManager {
    private static final String TAG = "EVVoipManager";

    /**
     * Maps each core call to its wrapper. The listener ignores events for calls missing from this
     * map, except IncomingReceived, which adds them. The map is not synchronized and is touched
     * both by listener callbacks and by call().
     */
    private static Map<LinphoneCall, EVVoipCall> mCalls = new HashMap<LinphoneCall, EVVoipCall>();

    /**
     * Set through setIncomingCallback; while it is null, incoming calls are still tracked and ring
     * but are not reported.
     */
    protected static IncomingCallback incomingCallback;

    private static final String VERSION = "2.1.0";

    private static AudioManager mAudioManager;
    private static Context mContext;

    private static OnDtmfReceived mDtmfReceived;

    /**
     * True while transient focus is held. It stops requestAudioFocus from asking twice and decides
     * whether CallEnd or Error gives focus back.
     */
    private static boolean mAudioFocused;

    // Ringer
    private static MediaPlayer mRingerPlayer;
    /**
     * Set at the end of startRinging even when player setup failed, and cleared by stopRinging;
     * while it is set, any call state other than IncomingReceived stops the ringing.
     */
    private static boolean isRinging;

    private static Vibrator mVibrator;

    protected static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Told of the init result by init itself, or by other classes through callbackInitComplete and
     * callbackInitError; deInit clears it.
     */
    protected static OnInitCallback initCallback;

    /**
     * Stores the callback and context and fetches the audio and vibrator services before the
     * listener is built, because the listener and the ringing helpers use them. Any exception
     * while starting the core goes to error instead of complete, and EVVoipService is started in
     * both cases.
     */
    public static void init(Context context, final OnInitCallback onInitCallback) {

        initCallback = onInitCallback;
        mContext = context;

        mAudioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        try {

            LinphoneCoreListener mListener = new LinphoneCoreListenerBase() {

                @Override
                public void registrationState(LinphoneCore lc, LinphoneProxyConfig cfg, LinphoneCore.RegistrationState state,
                        String smessage) {
                    EVVoipLog.d(TAG, "registrationState:" + state.toString());
                    EVVoipAccountManager.callbackAccountState(lc, cfg, state, smessage);
                }

                @Override
                public void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String message) {

                    Log.i("VOIPDBG", String.format("callState(%d): %s", call.hashCode(), state.toString()));

                    EVVoipCall mCurrentCall;

                    if (state == LinphoneCall.State.IncomingReceived) {

                    	// Only the first concurrent incoming call takes ring focus and starts the
                    	// ringtone; a second call arriving during an active one is tracked and
                    	// reported silently.
                    	if (lc.getCallsNb() == 1) {
                            requestAudioFocus(AudioManager.STREAM_RING);
                            startRinging();
                        }

                        mCurrentCall = new EVVoipCall(call);

                        mCalls.put(call, mCurrentCall);

                        callbackIncoming(mCurrentCall);

                    } else {

                        // Runs before the map lookup, so even events for untracked calls stop the
                        // ringing, for example Connected after an answer or CallEnd after a missed
                        // call.
                        if (isRinging) {
                            stopRinging();
                        }

                        mCurrentCall = mCalls.get(call);
                        if (mCurrentCall == null) {
                            return;
                        }

                        // OutgoingInit only switches the audio mode; the application gets no state
                        // callback for it.
                        if (state == LinphoneCall.State.OutgoingInit) {

                            setAudioManagerInCallMode();

                        } else if (state == LinphoneCall.State.OutgoingProgress) {

                            if (mCurrentCall != null) {
                                mCurrentCall.callbackState();
                            }

                        } else if (state == LinphoneCall.State.Connected) {

                            // With a single active call, ring focus is no longer needed. Focus is
                            // abandoned here whether or not mAudioFocused was set.
                            if (LinphoneManager.getLc().getCallsNb() == 1) {

                                setAudioManagerInCallMode();
                                mAudioManager.abandonAudioFocus(null);
                                mAudioFocused = false;
                            }


                            // Runs for every connected call, including when other calls exist and
                            // the block above was skipped.
                            AudioManager audiomgr = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

                            if (audiomgr.getMode() != AudioManager.MODE_IN_COMMUNICATION) {
                                audiomgr.setMode(AudioManager.MODE_IN_COMMUNICATION);
                            }

                            if (mCurrentCall != null) {
                                mCurrentCall.callbackState();
                            }

                        } else if (state == LinphoneCall.State.StreamsRunning) {

                            // The display follows the negotiated media, so a call whose video is
                            // dropped has its view hidden; no state callback is made for
                            // StreamsRunning.
                            if (mCurrentCall.isVideoActive()) {
                                mCurrentCall.setDisplayVisibility(View.VISIBLE);
                            } else {
                                mCurrentCall.setDisplayVisibility(View.INVISIBLE);
                            }

                        } else if (state == LinphoneCall.State.CallEnd || state == LinphoneCall.State.Error) {

                            // Resets the mode to normal even if other calls are still active.
                            AudioManager audiomgr = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

                            if (audiomgr.getMode() != AudioManager.MODE_NORMAL) {
                                audiomgr.setMode(AudioManager.MODE_NORMAL);
                            }

                            if (mAudioFocused) {
                                mAudioManager.abandonAudioFocus(null);
                                mAudioFocused = false;
                            }

                            if (mCurrentCall != null) {
                                mCurrentCall.callbackState();
                            }

                        } else if (state == LinphoneCall.State.CallReleased) {
                            // Removal waits for CallReleased so the wrapper is still found for the
                            // CallEnd or Error callback; later events for this call are ignored.
                            mCalls.remove(call);
                        }
                    }
                }

                @Override
                public void infoReceived(LinphoneCore lc, LinphoneCall call, LinphoneInfoMessage info) {

                    // INFO messages go only to the wrapper of a tracked call, which handles them
                    // in handleApplyRemoteMicphone; others are dropped.
                    EVVoipCall mCurrentCall = mCalls.get(call);
                    if (mCurrentCall != null) {
                        mCurrentCall.handleApplyRemoteMicphone(info);
                    }
                }

                @Override
                public void dtmfReceived(LinphoneCore lc, LinphoneCall call, int dtmf) {

                    if (mDtmfReceived != null) {
                        // The flag is true only when the core reports the call direction as
                        // Incoming.
                        mDtmfReceived.onDtmfReceived(dtmf, call.getDirection() == CallDirection.Incoming);
                    }
                }
            };
 
            // The core must exist before getLc is used, and events raised before addListener are
            // not seen by this listener.
            LinphoneManager.createAndStart(context);
            
            LinphoneManager.getLc().addListener(mListener);
            // Enables both video capture and video display on the core.
            LinphoneManager.getLc().enableVideo(true, true);
            
            if(initCallback != null){
                initCallback.complete();
            }
        } catch (Exception e) {
            if(initCallback != null){
                initCallback.error(e);
            }
        }
        
        context.startService(new Intent(context, EVVoipService.class));
        
    }

    public static LinphoneCore getLc() {
        return LinphoneManager.getLc();
    }

    public static String getVersion() {
        return VERSION;
    }

    /**
     * Clears the init callback, releases the core and stops the service; the call map and the
     * other listeners are left as they are.
     */
    public static void deInit(Context context) {
        initCallback = null;
        LinphoneManager.getInstance().release();
        
        context.stopService(new Intent(context, EVVoipService.class));
    }

    /**
     * Request transient audio focus once.
     * @param streamType stream type from AudioManager
     */
    private static void requestAudioFocus(int streamType) {
        if (!mAudioFocused) {
            // A null listener is passed, so later focus changes are not observed. A denied request
            // leaves the flag false, so the next call asks again.
            int res = mAudioManager.requestAudioFocus(null, streamType, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            Log.d("Audio focus requested: " + (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED ? "Granted" : "Denied"));
            if (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) mAudioFocused = true;
        }
    }

    /**
     * When device ringtones are off in preferences, only the speaker is enabled and isRinging
     * stays false. Otherwise it sets ringtone mode, starts vibration and builds a looping player.
     */
    private static synchronized void startRinging() {
        Log.i("RING", "startRinging");
        if (!LinphonePreferences.instance().isDeviceRingtoneEnabled()) {
            routeAudioToSpeaker();
            return;
        }

        mAudioManager.setMode(AudioManager.MODE_RINGTONE);

        try {
            if ((mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE
                    || mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) && mVibrator != null) {
                // No delay, 1000 ms on, 1000 ms off; repeat index 1 loops the on and off steps
                // until stopRinging cancels it. Silent ringer mode skips vibration.
                long[] patern = {0, 1000, 1000};
                mVibrator.vibrate(patern, 1);
            }

            // A player is built only when none exists; calling again while one exists just logs a
            // warning.
            if (mRingerPlayer == null) {
            	
            	 requestAudioFocus(AudioManager.STREAM_RING);

                mRingerPlayer = new MediaPlayer();
                mRingerPlayer.setAudioStreamType(AudioManager.STREAM_RING);

                String ringtone = LinphonePreferences.instance().getRingtone(Settings.System.DEFAULT_RINGTONE_URI.toString());
                Log.i("VOIPDBG", "ringtone = " + ringtone);
                try {
                    if (ringtone.startsWith("content://")) {
                        mRingerPlayer.setDataSource(mContext, Uri.parse(ringtone));
                    } else {
                        FileInputStream fis = new FileInputStream(ringtone);
                        mRingerPlayer.setDataSource(fis.getFD());
                        fis.close();
                    }
                } catch (IOException e) {
                    Log.e(e, "Cannot set ringtone");
                }

                mRingerPlayer.setLooping(true);
                // Playback starts only once asynchronous preparation finishes, and looping keeps
                // it going until stopRinging.
                mRingerPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                mRingerPlayer.prepareAsync();
            } else {
                Log.w("already ringing");
            }
        } catch (Exception e) {
            Log.e(e, "cannot handle incoming call");
        }

        isRinging = true;
    }

    /**
     * Stops and releases the player and nulls it so the next startRinging builds a new one, then
     * cancels vibration. It returns the mode to normal only when Hacks.needGalaxySAudioHack
     * reports it is needed. It shares the class lock with startRinging.
     */
    private static synchronized void stopRinging() {
        if (mRingerPlayer != null) {
            mRingerPlayer.stop();
            mRingerPlayer.release();
            mRingerPlayer = null;
        }
        if (mVibrator != null) {
            mVibrator.cancel();
        }

        if (Hacks.needGalaxySAudioHack()) {
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
        }

        isRinging = false;
    }

    public static void routeAudioToSpeaker() {

         routeAudioToSpeakerHelper(true);
    }

    private static void routeAudioToSpeakerHelper(boolean speakerOn) {
        LinphoneManager.getLc().enableSpeaker(speakerOn);
    }

    /**
     * Replaces any earlier listener; null stops DTMF reporting.
     */
    public static void setOnDtmfReceivedListener(OnDtmfReceived dtmfReceived) {
        mDtmfReceived = dtmfReceived;
    }
    
    public static void addListener(LinphoneCoreListener listener) {
    	LinphoneManager.getLc().addListener(listener);
    }
    
    public static void removeListener(LinphoneCoreListener listener) {
    	LinphoneManager.getLc().removeListener(listener);
    }
    
    public static boolean isReadly() {
        return true;
    }
    
    /**
     * Builds an INFO message whose content has the given type, subtype and body, and sends it on
     * the core's current call. It returns false when no current call exists and true once the
     * message is handed to the call.
     */
    public static boolean sendInfoMessage(String type, String subtype, String content) {
        LinphoneCore core = LinphoneManager.getLc();
        LinphoneCall call = core.getCurrentCall();
        
        boolean ret = false;
        
        if(core != null && call != null) {
        
            LinphoneInfoMessage sendInfo = core.createInfoMessage();
            sendInfo.setContent(LinphoneCoreFactory.instance().createLinphoneContent(type, subtype, content));
            call.sendInfoMessage(sendInfo);
            
            ret = true;
        } 
        
        return ret;
    }
    
    /**
     * Leaves the mode unchanged when it is already MODE_IN_COMMUNICATION.
     */
    private static void setAudioManagerInCallMode() {
        if (mAudioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION) {
            Log.w("[AudioManager] already in MODE_IN_COMMUNICATION, skipping...");
            return;
        }
        Log.d("[AudioManager] Mode: MODE_IN_COMMUNICATION");
        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }
    
    public static void setIncomingCallback(IncomingCallback incomingCallback){
        EVVoipManager.incomingCallback = incomingCallback;
    }
    
    /**
     * Rejects an empty number, null params, or a current account that is not ONLINE, each with its
     * own EVVoipException. Otherwise it places the call with the requested video flag, attaches
     * the video view if one was given, and adds the wrapper to the map so later listener events
     * reach it.
     */
    public static EVVoipCall call(String callNumber, EVVoipCallParams params) throws EVVoipException{
        if(TextUtils.isEmpty(callNumber)){
            throw new EVVoipException("callNumber illegal");
        }
        
        if(params == null){
            throw new EVVoipException("EVVoipCallParams is empty");
        }
        
        if(EVVoipAccountManager.currentAccount == null || EVVoipAccount.AccountState.ONLINE != EVVoipAccountManager.currentAccount.getState()){
            throw new EVVoipException("account is no login");
        }
        
        LinphoneCall call = CynonexVoipManager.newOutgoingCall(callNumber, null, params.hasVideo, false);
        
        EVVoipCall mCurrentCall = new EVVoipCall(call);
        
        if(params.videoView != null){
            mCurrentCall.setDisplay(params.videoView);
        }
        
        mCalls.put(call, mCurrentCall);
        
        return mCurrentCall;
    }
    
    /**
     * Deletes every existing account first, so only the newly logged-in account remains
     * configured.
     */
    public static EVVoipAccount login(String username, String password, String displayName, String domain, int port)  throws EVVoipException {
        LinphoneManager.getInstance().deleteAllAccount();
    	return EVVoipAccountManager.getInstance().login(username, password, displayName, domain, port);
    }
    
    public static void refreshRegisters() {
        EVVoipAccountManager.getInstance().refreshRegisters();
    }
    
    protected static void callbackInitComplete(){
        if(initCallback != null){
            initCallback.complete();
        }
    }
    
    protected static void callbackInitError(Throwable throwable){
        if(initCallback != null){
            initCallback.error(throwable);
        }
    }
    
    /**
     * Called by the listener after the new wrapper is already in the map.
     */
    protected static void callbackIncoming(EVVoipCall evVoipCall){
        if(incomingCallback != null){
            incomingCallback.inComing(evVoipCall);
        }
    }
    
    /**
     * Asks the core to upload its collected logs.
     */
    public void uploadLogCollection(){
        LinphoneManager.getLc().uploadLogCollection();
    }
    public void resetLogCollection(){
        LinphoneManager.getLc().resetLogCollection();
    }
    
    /**
     * Each ended call then passes through the listener, which resets audio and removes it from the
     * map on release.
     */
    public static void terminateAllCalls(){
        LinphoneManager.getLc().terminateAllCalls();
    }
    
    public static boolean isRegistered(){
    	
    	// With no default proxy configured, the state stays RegistrationNone, so the result is
    	// false; only RegistrationOk gives true.
    	RegistrationState registrationState = LinphoneCore.RegistrationState.RegistrationNone;
    	if(LinphoneManager.getLc().getDefaultProxyConfig() != null){
    		registrationState = LinphoneManager.getLc().getDefaultProxyConfig().getState();
    	}
    	
    	return registrationState == RegistrationState.RegistrationOk;
    }
    
    public static LinphoneProxyConfig getDefaultProxyConfig(){
    	return LinphoneManager.getLc().getDefaultProxyConfig();
    }
    public static RegistrationState getDefaultProxyConfigState(){
    	// Gets the state the same way as isRegistered, returning RegistrationNone when no default
    	// proxy exists.
    	RegistrationState registrationState = LinphoneCore.RegistrationState.RegistrationNone;
    	if(LinphoneManager.getLc().getDefaultProxyConfig() != null){
    		registrationState = LinphoneManager.getLc().getDefaultProxyConfig().getState();
    	}
    	return registrationState;
    }
    public static LinphoneAddress getDefaultProxyConfigAddress(){
        // Returns null when no default proxy is configured.
        LinphoneProxyConfig proxyConfig = LinphoneManager.getLc().getDefaultProxyConfig();
        LinphoneAddress mCurrentFrom = null;
        if(proxyConfig != null && proxyConfig != null){
           mCurrentFrom =  proxyConfig.getAddress();
        }
        
        return mCurrentFrom;
    }

    /**
     * Gets exactly one of complete or error from init; callbackInitComplete and callbackInitError
     * can call it again later.
     */
    public interface OnInitCallback {
        public void complete();

        public void error(Throwable throwable);
    }
    
    public interface IncomingCallback {
        public void inComing(EVVoipCall call);
    }

    /**
     * dtmf is the value passed on from the core's dtmfReceived callback, with the direction flag
     * set as described there.
     */
    public interface OnDtmfReceived {
        public void onDtmfReceived(int dtmf, boolean isIncomingCall);
    }
}
