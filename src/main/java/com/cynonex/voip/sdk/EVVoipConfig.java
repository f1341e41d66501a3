/*
 * Static helpers that read and write Linphone core settings, either through the core's API or
 * through sections and keys of its LpConfig store. Every method except the two codec-debug ones
 * fetches the core on each call, so the core must already exist. Getters supply a default when a
 * key is missing.
 */
package com.cynonex.voip.sdk;

import android.util.Log;

import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreFactory;
import org.linphone.core.LpConfig;
import org.linphone.core.PayloadType;
import org.linphone.sdk.LinphoneManager;

/**
 * EVVoipSDK配置帮助类
 */
public class EVVoipConfig {
	private static final String TAG = EVVoipConfig.class.getSimpleName();

	/**
	 * 获取当前摄像头尺寸信息
	 */
	public static String getPreferredVideoSize() {
		// Falls back to qcif when the video section has no size key.
		return getConfig().getString("video", "size", "qcif");
	}

	/**
	 * 设置摄像头尺寸
	 */
	public static void setPreferredVideoSize(String value) {
		// The size is applied to the core first; bandwidth is then derived from it below.
		LinphoneManager.getLc().setPreferredVideoSizeByName(value);

		String preset = getVideoPreset();
		// Unless the preset is custom, upload and download bandwidth are both set by size: 720p
		// 1152, vga 660, qvga 380, qcif 256, anything else 512. For example, vga gives 660 in each
		// direction.
		if (!preset.equals("custom")) {
			int defaultBandwidth = 512;

			if (value.equals("720p")) {
				defaultBandwidth = 1152;
			} else if (value.equals("vga")) {
				defaultBandwidth = 660;
			} else if (value.equals("qvga")) {
				defaultBandwidth = 380;
			} else if (value.equals("qcif")) {
				defaultBandwidth = 256;
			}

			LinphoneManager.getLc().setUploadBandwidth(defaultBandwidth);
			LinphoneManager.getLc().setDownloadBandwidth(defaultBandwidth);
		}
	}

	public static boolean isDebugEnabled() {
		return getConfig().getBool("app", "debug", false);
	}

	/**
	 * Stores the flag under app/debug and switches the factory's log collection and debug mode to
	 * match, using the LinphoneManager class name as the tag.
	 */
	public static void setDebugEnabled(boolean enable) {
		LpConfig config = getConfig();

		// 日志配置
		config.setBool("app", "debug", enable);

		LinphoneCoreFactory.instance().enableLogCollection(enable);
		LinphoneCoreFactory.instance().setDebugMode(enable, LinphoneManager.class.getSimpleName());
	}

	public static void setBackgroundModeEnabled(boolean enable) {
		getConfig().setBool("app", "background_mode", enable);
	}

	public static boolean shouldAutomaticallyAcceptVideoRequests() {
		return EVVoipManager.getLc().getVideoAutoAcceptPolicy();
	}

	public static boolean isAutoAnswerEnabled() {
		return getConfig().getBool("app", "auto_answer", false);
	}

	public static void enableAutoAnswer(boolean enable) {
		getConfig().setBool("app", "auto_answer", enable);
	}

	public static int getIncTimeout() {
		// Defaults to 30 when the key is unset.
		return getConfig().getInt("sip", "inc_timeout", 30);
	}

	public static void setIncTimeout(int timeout) {
		getConfig().setInt("sip", "inc_timeout", timeout);
	}

	public static int getInCallTimeout() {
		// Defaults to 180 when the key is unset.
		return getConfig().getInt("sip", "in_call_timeout", 180);
	}

	public static void setInCallTimeout(int timeout) {
		Log.i("VOIP_CFG", "set in_call_timeout: " + timeout);
		getConfig().setInt("sip", "in_call_timeout", timeout);
	}

	public static int getNortpTimeout() {
		// Reads the value from the core, while the setter below writes the rtp/nortp_timeout
		// config key.
		return LinphoneManager.getLc().getNortpTimeout();
	}

	public static void setNortpTimeout(int timeout) {
		getConfig().setInt("rtp", "nortp_timeout", timeout);
	}

	public static boolean isChatUseCallDialogsEnabled() {
		return getConfig().getBool("sip", "chat_call_use_dialogs", false);
	}

	public static void setChatUseCallDialogsEnabled(boolean value) {
		getConfig().setBool("sip", "chat_call_use_dialogs", value);
	}

	public static void setSipPort(int port) {
		// Reads the current ports, sets UDP and TCP to the same port, and writes them back; for
		// example, 5060 gives UDP 5060 and TCP 5060.
		LinphoneCore.Transports transport = LinphoneManager.getLc().getSignalingTransportPorts();
		transport.udp = port;
		transport.tcp = port;
		transport.tls = -1;// disable TLS
		LinphoneManager.getLc().setSignalingTransportPorts(transport);
	}

	private static String getVideoPreset() {
		String preset = LinphoneManager.getLc().getVideoPreset();
		// A null preset becomes default, so the equals check in setPreferredVideoSize never sees
		// null.
		if (preset == null) {
			preset = "default";
		}
		return preset;
	}

	private static LpConfig getConfig() {
		return LinphoneManager.getLc().getConfig();
	}

	/**
	 * Logs each audio codec's MIME type and rate and leaves only speex enabled, disabling every
	 * other codec. A failing enable logs the exception class name and the loop goes on; a null
	 * core does nothing.
	 */
	public static void debugAudioCodecs(LinphoneCore mLinphoneCore) {
		if (mLinphoneCore != null) {
			Log.i(TAG, "======== getAudioCodecs ========");
			PayloadType[] audioCodecs = mLinphoneCore.getAudioCodecs();
			for (PayloadType pt : audioCodecs) {
				Log.i(TAG, pt.getMime() + " " + pt.getRate());

				try {
					if ("speex".equals(pt.getMime())) {
						mLinphoneCore.enablePayloadType(pt, true);
					} else {
						mLinphoneCore.enablePayloadType(pt, false);
					}
				} catch (LinphoneCoreException e) {
					Log.e(TAG, e.getClass().getName());
				}
			}
			Log.i(TAG, "================================");
		}
	}

	/**
	 * Same as the audio version, but keeps VP8 and H264 enabled; the MIME comparison is
	 * case-sensitive.
	 */
	public static void debugVideoCodecs(LinphoneCore mLinphoneCore) {
		if (mLinphoneCore != null) {
			Log.i(TAG, "======== getVideoCodecs ========");
			PayloadType[] videoCodecs = mLinphoneCore.getVideoCodecs();
			for (PayloadType pt : videoCodecs) {
				Log.i(TAG, pt.getMime() + " " + pt.getRate());

				try {
					if ("VP8".equals(pt.getMime()) || "H264".equals(pt.getMime())) {
						mLinphoneCore.enablePayloadType(pt, true);
					} else {
						mLinphoneCore.enablePayloadType(pt, false);
					}
				} catch (LinphoneCoreException e) {
					Log.e(TAG, e.getClass().getName());
				}
			}
			Log.i(TAG, "================================");
		}
	}

	public static void setDeviceRotation(int orientation) {
		LinphoneManager.getLc().setDeviceRotation(orientation);
	}

	public static void setPreferredFramerate(float fps) {
		LinphoneManager.getLc().setPreferredFramerate(fps);
	}

	public static PayloadType[] getAudioCodecs() {
		return LinphoneManager.getLc().getAudioCodecs();
	}

	public static PayloadType[] getVideoCodecs() {
		return LinphoneManager.getLc().getVideoCodecs();
	}

	public static void enablePayloadType(PayloadType pt, boolean enable) throws LinphoneCoreException {
		LinphoneManager.getLc().enablePayloadType(pt, enable);
	}
}
