/*
 * Wraps one LinphoneCall for app code. It covers media controls, accept and hangup, snapshots, and
 * a door-style unlock chat command. It maps core call states and error reasons onto the SDK's own
 * constant groups and parses the remote identity from a JSON display name. It also runs a
 * microphone floor exchange carried in SIP INFO messages. Most methods act through the global core
 * from LinphoneManager, while package code drives the registered callbacks through callbackState
 * and handleApplyRemoteMicphone.
 */
package com.cynonex.voip.sdk;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneChatMessage;
import org.linphone.core.LinphoneChatRoom;
import org.linphone.core.LinphoneContent;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreFactory;
import org.linphone.core.LinphoneInfoMessage;
import org.linphone.core.Reason;
import org.linphone.sdk.LinphoneManager;

public final class EVVoipCall {

	/**
	 * Set by accept or setDisplay so that setDisplayVisibility can show or hide that fragment.
	 */
	private EVVideoView mDisplay;

	private LinphoneCall call;
	private CallStateCallback callStateCallback;
	
	protected final static Handler mainHandler = new Handler(Looper.getMainLooper());

	protected EVVoipCall(LinphoneCall call) {
		this.call = call;
	}
	
	public void setDisplay(EVVideoView display) {
		this.mDisplay = display;
	}

	public void setCallStateCallback(CallStateCallback callStateCallback) {
		this.callStateCallback = callStateCallback;
	}
	
	/**
	 * Speaker and microphone settings act on the core as a whole, not on this call alone.
	 */
	public void enableSpeaker(boolean isSpeakerEnable) {
		LinphoneManager.getLc().enableSpeaker(isSpeakerEnable);
	}
	
	public boolean isSpeakerEnabled() {
		return LinphoneManager.getLc().isSpeakerEnabled();
	}
	
	/**
	 * The core exposes a mute flag, so enabling the microphone passes false to muteMic.
	 */
	public void enableMicrophone(boolean enable) {
		LinphoneManager.getLc().muteMic(!enable);
	}
	
	/**
	 * The inverse of the muted flag, so a true result means the microphone is on.
	 */
	public boolean isMicrophoneEnabled() {
		return !LinphoneManager.getLc().isMicMuted();
	}
	
	/**
	 * Renegotiates the call with a copy of its current parameters in which only the video flag
	 * changes. Nothing happens when there is no call or no core.
	 */
	public void enableVideo(boolean isEnable) {
		LinphoneCallParams params = null;
		if( this.call != null ) {
			params = this.call.getCurrentParamsCopy();
			params.setVideoEnabled(isEnable);
			
			LinphoneCore evCore = LinphoneManager.getLc();
			if( evCore != null ) {
				evCore.updateCall(this.call, params);
			}
		}
	}
	
	/**
	 * Only a Paused or Pausing call is resumed; calls in any other state are left alone.
	 */
	public void resumeIfPaused(){
		if( this.call.getState() == LinphoneCall.State.Paused || this.call.getState() ==  LinphoneCall.State.Pausing ) {
			LinphoneManager.getLc().resumeCall(call);
		}
		
	}
	
	/**
	 * Reads the video flag of the current parameters; returns false when there is no call.
	 */
	public boolean isEnableVideo() {
		LinphoneCallParams params = null;
		boolean isEnable = false;
		if( this.call != null ) {
			params = this.call.getCurrentParamsCopy();
			isEnable = params.getVideoEnabled();
		}
		return isEnable;
	}
	
	/**
	 * True for any direction except Inactive, so a send-only or receive-only video stream also
	 * counts as active.
	 */
	public boolean isVideoActive() {
		return this.call.getCurrentParamsCopy().getVideoDirection() != LinphoneCore.MediaDirection.Inactive;
	}
	
	/**
	 * Video is requested exactly when a display is given; a null display answers audio-only. A
	 * failed accept inside the core is printed and swallowed, so the only exception callers see is
	 * for a missing core.
	 */
	public void accept(EVVideoView display) throws EVVoipException {

		this.mDisplay = display;
		
		// 1.参数有效性判断
		
		LinphoneCore evCore = LinphoneManager.getLc();
		if( evCore == null ) {
			throw new EVVoipException("VoipSDK internal error");
		}
		
		// 2.接受通话
		{
			LinphoneCallParams params = evCore.createCallParams(this.call);
			if( display == null ) {
				params.setVideoEnabled(false);
			}else {
				params.setVideoEnabled(true);
			}
			
			try {
				LinphoneManager.getLc().acceptCallWithParams(this.call, params);
			} catch (LinphoneCoreException e) {
				e.printStackTrace();
			}
		}
	}
	

    public void setDisplayVisibility(int visibility){
    	if(mDisplay != null){
    		mDisplay.setVisibility(visibility);
    	}
    }

	
	/**
	 * True when the core holds at most one call; false when the core is absent.
	 */
	protected boolean isNewCall() {
		boolean isCan = false;
		
		LinphoneCore evCore = LinphoneManager.getLc();
		if( evCore != null ) {
			if( evCore.getCallsNb() <= 1 ) {
				isCan = true;
			}
		}
		
		return isCan;
	}
	
	/**
	 * Sends the JSON text {"cmd":"unlock"} as a chat message to the remote party.
	 */
	public void unlock() throws EVVoipException {
		// 1.参数有效性判断
		if( this.call == null ) {
			throw new EVVoipException("There are currently no call");
		}

		LinphoneCore evCore = LinphoneManager.getLc();
		if( evCore != null ) {
			
			// The target is rebuilt as sip:user@domain from the remote address, which drops any
			// display name, port or parameters.
			final LinphoneAddress remoteAddr = this.call.getRemoteAddress();
			String sipUri = "sip:"+remoteAddr.getUserName()+"@"+remoteAddr.getDomain();

			LinphoneChatRoom chatRoom = evCore.getOrCreateChatRoom(sipUri);
			
			if( chatRoom != null) {
				
				// Sending is skipped without error when the core or chat room is missing or the
				// network is unreachable. The empty listener ignores delivery state.
				if( evCore.isNetworkReachable() ) {
					
					JSONObject json = new JSONObject();
					try {
						json.put("cmd", "unlock");
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					LinphoneChatMessage messgae = chatRoom.createLinphoneChatMessage(json.toString());
					
					LinphoneChatMessage.StateListener listener = new LinphoneChatMessage.StateListener() {
						public void onLinphoneChatMessageStateChanged(LinphoneChatMessage msg,LinphoneChatMessage.State state) {
					
						}
					};
					chatRoom.sendMessage(messgae, listener);
				}
			}
		}
	}
	
	public void hangup() throws EVVoipException {
		// 1.参数有效性判断
		if( this.call == null ) {
			throw new EVVoipException("There are currently no call");
		}

		LinphoneCore evCore = LinphoneManager.getLc();
		if( evCore != null ) {
			evCore.terminateCall(this.call);
		}
	}
	
	
	/**
	 * Returns true once a snapshot has been requested for a call with video enabled; true does not
	 * mean the file has been written.
	 */
	public boolean snapshot(File target) {

		boolean isPermission = false;
		
		if( this.call != null ) {
			if( isEnableVideo(this.call) ) {
				isPermission = true;
				// Creates missing parent directories for a new target, or deletes an existing
				// file, before the core writes to the path.
				if( !target.exists() ) {
					target.getParentFile().mkdirs();
				}else{
					target.delete();
				}
				this.call.takeSnapshot(target.getAbsolutePath());
			}
		}
		
		return isPermission;
	}
	
	protected boolean isEnableVideo(LinphoneCall call) {
		LinphoneCallParams params = null;
		boolean isEnable = false;
		if( call != null ) {
			params = call.getCurrentParamsCopy();
			isEnable = params.getVideoEnabled();
		}
		return isEnable;
	}
	
	public CallDirection getDirection(){
		CallDirection direction = CallDirection.NONE;
		if (this.call != null) {
			if (org.linphone.core.CallDirection.Incoming.equals(call.getDirection())) {
				direction = CallDirection.INCOMING;
			}else if(org.linphone.core.CallDirection.Outgoing.equals(call.getDirection())){
				direction = CallDirection.OUTGOING;
			}
		}
		return direction;
	}
	
	public LinphoneCall getCall(){
		return call;
	}
	
	/**
	 * Reports the current state and end reason together, both computed at the moment of the call.
	 */
	protected void callbackState() {
		if( this.callStateCallback != null ) {
			this.callStateCallback.onState(getCallState(),  getEndReason());
		}
		
	}
	
	/**
	 * Compares the wrapped LinphoneCall by identity, so two wrappers of the same call match; a
	 * null on either side gives false.
	 */
	protected boolean equalToCall(EVVoipCall otherCall) {
		return (this.call != null && otherCall != null && this.call==otherCall.getCall());
	}
	
	/**
	 * Comes from the core; 0 when there is no call.
	 */
	public int getDuration() {
		int duration = 0;
		if( this.call != null ) {
			duration = this.call.getDuration();
		}
		return duration;
	}
	// call state 
	public CallState getCallState() {
		// Every core state not listed here is reported as END.
		CallState state = CallState.END;
		// A held call (Paused or PausedByRemote) still reads CONNECTED, and a missing call reads
		// END.
		if( this.call != null ) {
			if( LinphoneCall.State.IncomingReceived == this.call.getState() ) {
				state = CallState.INCOMING;
			}else if( LinphoneCall.State.OutgoingProgress == this.call.getState() ) {
				state = CallState.OUTGOING;
			}else if( LinphoneCall.State.Connected == this.call.getState() || LinphoneCall.State.StreamsRunning == this.call.getState() || LinphoneCall.State.Paused == this.call.getState() || LinphoneCall.State.PausedByRemote == this.call.getState() ) {
				state = CallState.CONNECTED;
			}else if( LinphoneCall.State.CallEnd == this.call.getState() || LinphoneCall.State.Error == this.call.getState() || LinphoneCall.State.CallReleased == this.call.getState() ) {
				state = CallState.END;
			}else {
				state = CallState.END;
			}
		}
		return state;
	}
	
	/**
	 * Returns null when the call carries no error info. Busy, ServerTimeout, NotFound and Declined
	 * each get their own constant; any other non-None reason gives UNKNOW with a numeric code from
	 * setErrorCode.
	 */
	public EndReason getEndReason() {
		EndReason error = null;

		if(this.call.getErrorInfo() != null){
			EVVoipLog.d("weiju_sdk", "reason:"+this.call.getErrorInfo().getReason().toString());
			if( Reason.None == call.getErrorInfo().getReason() ) {
				error = EndReason.NONE;
			}else if( Reason.Busy == this.call.getErrorInfo().getReason() ) {
				error = EndReason.BUSY;
			}else if( Reason.ServerTimeout == this.call.getErrorInfo().getReason() ) {
				error = EndReason.TIMEOUT;
			}else if( Reason.NotFound == this.call.getErrorInfo().getReason() ) {
				error = EndReason.NOTFOUND;
			}else if( Reason.Declined == this.call.getErrorInfo().getReason() ) {
				error = EndReason.REJECTED;
			}else {
				error = EndReason.UNKNOW;
				error.setErrorCode(this.call.getErrorInfo().getReason());
			}
		}
		return error;
	}
	
	// 远程呼叫信息
	public EVVoipAccount getRemoteAccount() {
		// The username is always copied. If the display name is JSON with a "name" key, for
		// example {"name":"Door","cid":5}, the display name becomes Door and a PayLoad with cid 5
		// is attached. JSON without "name" keeps the raw display name and attaches no PayLoad.
		// Text that is not JSON leaves the display name unset.
		EVVoipAccount account =null;
		if (this.call != null && this.call.getRemoteAddress() != null) {
			account = new EVVoipAccount();
			String username = this.call.getRemoteAddress().getUserName();
			String displayName = this.call.getRemoteAddress().getDisplayName();
			account.setUsername(username);
			if (displayName != null) {
				try {
					JSONObject jsonObject = new JSONObject(displayName);
					if (!jsonObject.isNull("name")){
						account.setDisplayName(jsonObject.getString("name"));
					}else {
						account.setDisplayName(displayName);
						return account;
					}
					
					EVVoipAccount.PayLoad payLoad = new EVVoipAccount.PayLoad();
					if(!jsonObject.isNull("cid")){
						payLoad.setCid(jsonObject.getInt("cid"));
					}
					
					if(!jsonObject.isNull("code")){
						payLoad.setDeviceCode(jsonObject.getString("code"));
					}
					
					if(!jsonObject.isNull("group")){
						payLoad.setGroup(jsonObject.getString("group"));
					}
					account.setPayLoad(payLoad);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return account;
	}
	// call state group
	public static final class CallState extends EVVoipState {
		/**
		 * All four share the value 0, so they are told apart by identity or by their string, not
		 * by the number.
		 */
		public static final CallState INCOMING = new CallState(0, "incoming");
		public static final CallState OUTGOING = new CallState(0, "outgoing");
		public static final CallState CONNECTED = new CallState(0, "connected");
		public static final CallState END = new CallState(0, "end");

		protected CallState(int value, String stringValue) {
			super(value, stringValue);
		}

	}
	
	// call direction group
		public static final class CallDirection extends EVVoipState {
			public static final CallDirection NONE = new CallDirection(0, "none");
			public static final CallDirection INCOMING = new CallDirection(1, "incoming");
			public static final CallDirection OUTGOING = new CallDirection(2, "outgoing");

			protected CallDirection(int value, String stringValue) {
				super(value, stringValue);
			}
	}
	
	public static interface CallStateCallback {
		public void onState(CallState state, EndReason endReason);
	}

	// end reason group
	public static final class EndReason extends EVVoipState {
		public static final EndReason NONE = new EndReason(0, "none");
		public static final EndReason BUSY = new EndReason(0, "busy");
		public static final EndReason TIMEOUT = new EndReason(0, "timeout");
		public static final EndReason NOTFOUND = new EndReason(0, "notfound");
		public static final EndReason REJECTED = new EndReason(0, "rejected");
		public static final EndReason UNKNOW = new EndReason(0, "unknow");

		/**
		 * Only meaningful on UNKNOW, which is the only place setErrorCode is called.
		 */
		private int errorCode;
		protected EndReason(int value, String stringValue) {
			super(value, stringValue);
		}

		/**
		 * Maps a core Reason to a code in the 3000 range, for example Busy to 3006 and
		 * ServerTimeout to 3019. Any reason not listed keeps the starting value 3000, the same as
		 * None.
		 */
		protected void setErrorCode(Reason reason) {

			
			this.errorCode = 3000;
			if( Reason.None == reason ) {
				errorCode = 3000;
			}else if( Reason.NoResponse == reason ){
				errorCode = 3001;
			}else if( Reason.BadCredentials == reason) {
				errorCode = 3002;
			}else if( Reason.Declined == reason ) {
				errorCode = 3003;
			}else if( Reason.NotFound == reason ) {
				errorCode = 3004;
			}else if( Reason.NotAnswered == reason ) {
				errorCode = 3005;
			}else if( Reason.Busy == reason ) {
				errorCode = 3006;
			}else if( Reason.Media == reason ) {
				errorCode = 3007;
			}else if( Reason.IOError == reason ) {
				errorCode = 3008;
			}else if( Reason.DoNotDisturb == reason ){
				errorCode = 3009;
			}else if( Reason.Unauthorized == reason ) {
				errorCode = 3010;
			}else if( Reason.NotAcceptable == reason ) {
				errorCode = 3011;
			}else if( Reason.NoMatch == reason ) {
				errorCode = 3012;
			}else if( Reason.MovedPermanently == reason ) {
				errorCode = 3013;
			}else if( Reason.Gone == reason ) {
				errorCode = 3014;
			}else if( Reason.TemporarilyUnavailable == reason ) {
				errorCode = 3015;
			}else if( Reason.AddressIncomplete == reason ) {
				errorCode = 3016;
			}else if( Reason.NotImplemented == reason ) {
				errorCode = 3017;
			}else if( Reason.BadGateway == reason ) {
				errorCode = 3018;
			}else if( Reason.ServerTimeout == reason ) {
				errorCode = 3019;
			}else if( Reason.Unknown == reason ) {
				errorCode = 3020;
			}
		}
		
		public int getCode() {
			return errorCode;
		}
	}
	
	/**
	 * Receives the outcome of a floor request; handleApplyRemoteMicphone maps incoming INFO
	 * replies to onRelease, onSuccess and onFailure.
	 */
	public static interface ApplyRemoteMicrophoneCallback{
		// apply remote microphone 
		public void onSuccess();
		public void onFailure();
		public void onTimeout();
		public void onRelease();
	}
	
	protected ApplyRemoteMicrophoneCallback applyRemoteMicrophoneCallback;
	public void setApplyRemoteMicrophoneCallback(ApplyRemoteMicrophoneCallback callback){
		this.applyRemoteMicrophoneCallback = callback;
	}
	
	/**
	 * Sends an INFO on this call with a text/simple2 body "a=<own username>\r\n"; this needs a
	 * logged-in currentAccount. The cancel below sends the same body with an empty name.
	 */
	public void applyRemoteMicrophone(){
		LinphoneInfoMessage infoMessage=LinphoneManager.getLc().createInfoMessage();
		LinphoneContent content = LinphoneCoreFactory.instance().createLinphoneContent("text", "simple2", "a="+EVVoipAccountManager.currentAccount.getUsername()+"\r\n");
		infoMessage.setContent(content);
		this.call.sendInfoMessage(infoMessage);
	}
	
	public void cancelRemoteMicrophone(){
		LinphoneInfoMessage cancelInfoMessage = LinphoneManager.getLc().createInfoMessage();
		LinphoneContent content = LinphoneCoreFactory.instance().createLinphoneContent("text", "simple2", "a=\r\n");
		cancelInfoMessage.setContent(content);
		this.call.sendInfoMessage(cancelInfoMessage);
	}
	
	/**
	 * Replies are "m=" lines. An empty name means the floor was released, and the own username
	 * means the request was granted. Any other name means another party holds the floor; for
	 * example, "m=1001\r\n" while logged in as 1002 gives onFailure. Other content types, lines
	 * without the prefix, and all messages while no callback is set are ignored.
	 */
	protected void handleApplyRemoteMicphone(LinphoneInfoMessage info){// 远程申请麦克风
		if (info.getContent().getType().equals("text") && info.getContent().getSubtype().equals("simple2")  ) {
			String message = info.getContent().getDataAsString();
			if(message != null && applyRemoteMicrophoneCallback != null) {
				if(message.equals("m=\r\n")) {
					applyRemoteMicrophoneCallback.onRelease();
				}else if(message.equals(String.format("m=%s\r\n", EVVoipAccountManager.currentAccount.getUsername()))) {
					applyRemoteMicrophoneCallback.onSuccess();
				}else if(message.startsWith("m=")) {
					applyRemoteMicrophoneCallback.onFailure();
				}
			}
		}
	}
}
