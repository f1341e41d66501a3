/*
 * Places and changes calls through the shared core returned by LinphoneManager.getLc().
 * newOutgoingCall parses the target, can refuse a self call, sets the display name and, when the
 * network is reachable, passes the address to inviteAddress. addVideo adds video to the call in
 * progress.
 */
package com.cynonex.voip;

import android.util.Log;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneProxyConfig;
import org.linphone.mediastream.Version;
import org.linphone.sdk.LinphoneManager;

public class CynonexVoipManager {

	/**
	 * Returns null if the target cannot be parsed, if it is a forbidden self call, if the network
	 * is unreachable, or if the invite throws.
	 */
	public static LinphoneCall newOutgoingCall(String to,String displayName,boolean isVideoMode,boolean isP2PCall) {
		
		LinphoneCall lCall = null;
		
		LinphoneAddress lAddress=null;
		try {
			lAddress = LinphoneManager.getLc().interpretUrl(to);
			
			LinphoneProxyConfig lpc = LinphoneManager.getLc().getDefaultProxyConfig();
			if (ConstantPrefs.forbid_self_call && lpc!=null && lAddress.asStringUriOnly().equals(lpc.getIdentity()) ) {
				return lCall;
			}

		} catch (LinphoneCoreException e) {
			return lCall;
		}
		lAddress.setDisplayName(displayName);

		if (LinphoneManager.getLc().isNetworkReachable()){
			try{
				// On a device without video support the call is always audio-only, whatever
				// isVideoMode says.
				lCall = Version.isVideoCapable()? inviteAddress(lAddress,isVideoMode,true) :inviteAddress(lAddress,false,true);
			}catch(LinphoneCoreException e){
				
			}
		}

		return lCall;
	}

	/**
	 * Starts from the core's default call params, and video in the params sent ends up equal to
	 * isVideo.
	 */
	public static LinphoneCall inviteAddress(LinphoneAddress lAddress,
			boolean isVideo, boolean isLow) throws LinphoneCoreException {
		LinphoneCore lc = LinphoneManager.getLc();

		LinphoneCallParams lcParamsVoice = lc.createCallParams(null);

		if (isVideo && lcParamsVoice.getVideoEnabled()) {

			Log.i("TT", "video enable true");
			lcParamsVoice.setVideoEnabled(true);
			
		} else {
			Log.i("TT", "video enable false");
			lcParamsVoice.setVideoEnabled(false);
		}
		lcParamsVoice.setVideoEnabled(isVideo);
		Log.i("TT", "videoEnable = " + isVideo);
		
		return lc.inviteAddressWithParams(lAddress, lcParamsVoice);

	}

	
	/**
	 * Expects a call to be in progress and enables its camera. Returns false if the call already
	 * has video. Otherwise it sets upload and download bandwidth to 500, re-sends the call with
	 * video enabled and returns true.
	 */
	public static boolean addVideo(){
		
		boolean isSupportVideo = false;
		
        LinphoneCall call = LinphoneManager.getLc().getCurrentCall();
        call.enableCamera(true);
        
        LinphoneCallParams params = call.getCurrentParamsCopy();
        if (params.getVideoEnabled()){
        	isSupportVideo = false;
        }else{
        	isSupportVideo = true;
        	LinphoneManager.getLc().setUploadBandwidth(500);
            LinphoneManager.getLc().setDownloadBandwidth(500);
            params.setVideoEnabled(true);
            LinphoneManager.getLc().updateCall(call, params);
        }
		return isSupportVideo;
		
	}

	
	

	 public static boolean isInstanciated() {
		 // Always true; no core state is checked.
		 return true;
	 }
	
	
}
