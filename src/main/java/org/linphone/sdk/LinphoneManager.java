/*
 * Holds one process-wide SIP core, created by createAndStart and reached afterwards through
 * getInstance and getLc, both of which throw until creation has happened. Start-up configures the
 * core (logging, user agent, camera, signalling ports, video, ring sounds, call-log database) and
 * then drives it with a timer that calls iterate on the UI thread every 100 ms. A phone-state
 * listener registered at start-up ends SIP calls when the cellular line rings or goes off-hook,
 * blocks new ones while it is off-hook, and lifts the block when it is idle. release stops the
 * timer and destroys the core, but it does not clear the singleton reference.
 */
package org.linphone.sdk;

import android.content.Context;
import android.os.Environment;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.cynonex.voip.CynonexVoiprcConfig;
import com.cynonex.voip.sdk.EVVoipConfig;
import com.cynonex.voip.sdk.EVVoipConstants;
import com.cynonex.voip.sdk.EVVoipManager;

import java.util.Timer;
import java.util.TimerTask;

import org.linphone.LinphonePreferences;
import org.linphone.UIThreadDispatcher;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreFactory;
import org.linphone.core.LinphoneCoreListener;
import org.linphone.core.LinphoneCoreListenerBase;
import org.linphone.core.LinphoneProxyConfig;
import org.linphone.core.PayloadType;
import org.linphone.mediastream.video.capture.hwconf.AndroidCameraConfiguration;
import org.linphone.tools.H264Helper;

/**
 * 进行初始化核心工作、配置信息等
 */
public class LinphoneManager {
    private static final String TAG = LinphoneManager.class.getSimpleName();
    /**
     * Set once by createAndStart and not cleared by release.
     */
    private static LinphoneManager mInstance;
    /**
     * Handed to the core at creation, so core events go to this base listener.
     */
    private LinphoneCoreListener mListener = new LinphoneCoreListenerBase();
    /**
     * Null until startLibLinphone succeeds, and null again after release or when creation threw;
     * the timer task and deleteAllAccount check for that.
     */
    private LinphoneCore mCore;
    private final String mCallLogDatabaseFile;
    private Timer mTimer;
    private TelephonyManager telephonyManager;
    /**
     * The max-calls value saved while a cellular call blocks SIP; 0 doubles as "nothing saved".
     */
    private int savedMaxCallWhileGsmIncall;

    protected LinphoneManager(Context c) {
        // The call-log database lives in the app's private files directory.
        mCallLogDatabaseFile = c.getFilesDir().getAbsolutePath() + "/linphone_calllog";
    }

    /**
     * Synchronized on the class so two callers cannot both pass the null check; a second call
     * throws instead of replacing the running core.
     */
    public static final synchronized LinphoneManager createAndStart(Context context) {
        if (mInstance != null) {
            throw new RuntimeException("Linphone Manager is already initialized");
        }

        mInstance = new LinphoneManager(context);
        // mInstance is assigned before start-up so that getLc works inside startLibLinphone, which
        // setSipPort relies on; H264 mode is set only once start-up returns.
        mInstance.startLibLinphone(context);
        H264Helper.setH264Mode(H264Helper.MODE_OPENH264, LinphoneManager.getLc());
        return mInstance;
    }

    private synchronized void startLibLinphone(Context c) {
        LinphoneCoreFactory factory = LinphoneCoreFactory.instance();
        // 设置log日志
        factory.setLogCollectionPath(Environment.getExternalStorageDirectory().getAbsolutePath());
        telephonyManager = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        // Registered before the core exists; during that window, and after release, getLc returns
        // null and the listener ignores the event.
        telephonyManager.listen(new PhoneStateListener() {
                                    @Override
                                    public void onCallStateChanged(int state, String incomingNumber) {
                                        if (getLc() == null) {
                                            super.onCallStateChanged(state, incomingNumber);
                                            return;
                                        }
                                        switch (state) {
                                            case TelephonyManager.CALL_STATE_IDLE:
                                                setGsmIdle(true);
                                                Log.i(TAG, "CALL_STATE_IDLE");
                                                break;
                                            case TelephonyManager.CALL_STATE_OFFHOOK:
                                                // Off-hook: end all SIP calls, then save the call
                                                // cap and set it to zero so that none can start
                                                // during the cellular call.
                                                getLc().terminateAllCalls();
                                                setGsmIdle(false);
                                                Log.i(TAG, "CALL_STATE_OFFHOOK");
                                                break;
                                            case TelephonyManager.CALL_STATE_RINGING:
                                                Log.i(TAG, "CALL_STATE_RINGING");
                                                // Ringing only ends SIP calls; the cap is not
                                                // changed until the line goes off-hook.
                                                getLc().terminateAllCalls();
                                                break;
                                            default:
                                                break;
                                        }
                                        super.onCallStateChanged(state, incomingNumber);
                                    }
                                }

                , PhoneStateListener.LISTEN_CALL_STATE);
        try {
            // A LinphoneCoreException here is printed and leaves mCore null, so no codec logging,
            // port setup or timer happens.
            mCore = factory.createLinphoneCore(mListener, CynonexVoiprcConfig.getDefaultConfig(c), CynonexVoiprcConfig.getFactoryConfig(c), null, c);
            if (mCore != null) {
                // Debug is switched on just before the check, so log collection and debug mode are
                // enabled whenever the core is created.
                EVVoipConfig.setDebugEnabled(true);
                if (EVVoipConfig.isDebugEnabled()) {
                    factory.enableLogCollection(true);
                    factory.setDebugMode(true, LinphoneManager.class.getSimpleName());
                }
                mCore.setUserAgent("a", EVVoipManager.getVersion());
                LinphonePreferences.instance().setContext(c);
                LinphonePreferences.instance().enableDeviceRingtone(true);

                // Logs each audio and video codec with its rate and whether it is enabled; nothing
                // is changed.
                for (PayloadType pt : mCore.getAudioCodecs()) {
                    Log.i("MediaCodecs", pt.getMime() + "/" + pt.getRate() + " : " + mCore.isPayloadTypeEnabled(pt));
                }
                for (PayloadType pt : mCore.getVideoCodecs()) {
                    Log.i("MediaCodecs", pt.getMime() + "/" + pt.getRate() + " : " + mCore.isPayloadTypeEnabled(pt));
                }

                setFrontCameraIfPossible(mCore);
                // UDP and TCP both use this port; see setSipPort.
                setSipPort(6050);
                mCore.enableVideo(true, true);

                // Retrieve the ring and ring back sounds and set their config paths
                // Same for ring back sound
                if (LinphonePreferences.instance().isDeviceRingtoneEnabled()) {
                    // enableDeviceRingtone(true) was just called, so this takes the null branch
                    // and leaves ringing to the device ringtone.
                    mCore.setRing(null);
                } else {
                    mCore.setRing(EVVoipConstants.getRinging(c));
                }
                mCore.setRingback(EVVoipConstants.getCalling(c));
                // Set the call logs database
                mCore.setCallLogsDatabasePath(mCallLogDatabaseFile);
                mCore.setCpuCount(Runtime.getRuntime().availableProcessors());
                // Migrate existing call logs to new database
                mCore.migrateCallLogs();

                // Iterate the core on the UI thread every 100 ms
                TimerTask lTask = new TimerTask() {
                    @Override
                    public void run() {
                        // The timer thread only posts work; iterate itself runs on the UI thread,
                        // and the null check skips ticks that arrive after release.
                        UIThreadDispatcher.dispatch(new Runnable() {
                            @Override
                            public void run() {
                                if (mCore != null) {
                                    mCore.iterate();
                                }
                            }
                        });
                    }
                };

                mTimer = new Timer("Linphone");
                // The first tick runs at once, then one every 100 ms with fixed delay.
                mTimer.schedule(lTask, 0, 100);
            }
        } catch (LinphoneCoreException e) {
            e.printStackTrace();
        }
    }

    public static synchronized LinphoneManager getInstance() {
        if (mInstance == null) {
            throw new RuntimeException("Linphone Manager should be created before accessed");
        }
        return mInstance;
    }

    /**
     * Throws when createAndStart has not run; returns null when core creation failed or after
     * release.
     */
    public static final synchronized LinphoneCore getLc() {
        return getInstance().mCore;
    }

    /**
     * The timer is cancelled first so no new tick is scheduled against a destroyed core. Both
     * fields are nulled, so a second call does nothing.
     */
    public void release() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mCore != null) {
            mCore.terminateAllCalls();
            mCore.destroy();
            mCore = null;
        }
    }

    /**
     * @param enable true when no GSM call is active (SIP calls allowed), false while a GSM call is active (SIP calls prevented)
     */
    private void setGsmIdle(boolean enable) {
        if (enable) {
            allowSIPCalls();
        } else {
            preventSIPCalls();
        }
    }

    private void allowSIPCalls() {
        // Restores the cap only if one was saved, then marks nothing as saved, so repeated idle
        // events change nothing.
        if (savedMaxCallWhileGsmIncall != 0) {
            getLc().setMaxCalls(savedMaxCallWhileGsmIncall);
            savedMaxCallWhileGsmIncall = 0;
        }
    }

    private void preventSIPCalls() {
        // Saves the cap only once, so a second off-hook event cannot overwrite the saved value
        // with the 0 set here.
        if (savedMaxCallWhileGsmIncall == 0) {
            savedMaxCallWhileGsmIncall = getLc().getMaxCalls();
            getLc().setMaxCalls(0);
        }
    }

    private void setSipPort(int port) {
        // Reads the current ports, sets UDP and TCP to the same port and disables TLS with -1,
        // then writes them back; for example, setSipPort(6050) gives udp=6050, tcp=6050, tls=-1.
        LinphoneCore.Transports transports = getLc().getSignalingTransportPorts();
        transports.udp = port;//udp
        transports.tcp = port;//tcp
        transports.tls = -1;//tls
        getLc().setSignalingTransportPorts(transports);
    }

    /**
     * Registration expires after 60 seconds. A proxy is set only for a port other than 5060, the
     * standard SIP port: domain "d" with port 5070 gets proxy "d:5070", while port 5060 uses the
     * domain alone.
     */
    public void buildAccount(String username, String password, String nickname, String domain, int port) throws LinphoneCoreException {
        LinphonePreferences.AccountBuilder builder = new LinphonePreferences.AccountBuilder(mCore);
        builder.setUsername(username);
        builder.setPassword(password);
        builder.setDisplayName(nickname);
        builder.setDomain(domain);
        builder.setExpires("60");
        if (port != 5060) {
            builder.setProxy(new StringBuilder(String.valueOf(domain)).append(":").append(port).toString());
        }
        builder.saveNewAccount();
    }


    /**
     * Removes every proxy config; does nothing before the core is created or after release.
     */
    public void deleteAllAccount() {
        if (mCore != null) {
            for (LinphoneProxyConfig lpc : mCore.getProxyConfigList()) {
                mCore.removeProxyConfig(lpc);
            }
        }
    }

    private void setFrontCameraIfPossible(LinphoneCore core) {
        AndroidCameraConfiguration.AndroidCamera[] cameras = AndroidCameraConfiguration.retrieveCameras();
        // Uses the first camera by default (0 when the device reports none) and switches to the
        // last front-facing one found.
        int id = cameras.length > 0 ? cameras[0].id : 0;
        for (int i = 1; i < cameras.length; i++) {
            if (cameras[i].frontFacing) id = cameras[i].id;
        }
        core.setVideoDevice(id);
    }
}
