/*
 * Tracks calls on one Linphone core and wraps each in an EVVoipCall held in a shared list.
 * makeCall and handleCall add wrappers to that list. handleCallState finds a wrapper by the
 * identity of its LinphoneCall, drops it once its state is END and fires its state callback.
 * accept, hangup, unlock and snapshot act on a LinphoneCall passed in and fetch the core from
 * LinphoneManager each time, either doing nothing or throwing when the core is absent. Info
 * messages about the remote microphone go to the callback of currentCall, and a background handler
 * thread started on construction is stopped by close.
 */
package com.cynonex.voip.sdk;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.cynonex.voip.CynonexVoipManager;

import java.io.File;
import java.util.Vector;

import org.json.JSONObject;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneChatMessage;
import org.linphone.core.LinphoneChatRoom;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneInfoMessage;
import org.linphone.sdk.LinphoneManager;

/**
 * 通话管理
 */
public final class EVVoipCallManagerBack {

    /**
     * Created lazily by getInstance; the constructor starts the worker thread, so the first
     * getInstance call does that work.
     */
    private static EVVoipCallManagerBack instance = null;

    /**
     * Static handler bound to the main thread's looper, shared by the whole package.
     */
    protected static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Every wrapper made by makeCall or handleCall; within this class, entries leave only through
     * handleCallState.
     */
    private Vector<EVVoipCall> callList = new Vector<EVVoipCall>();

    private EVCallThread callThread = new EVCallThread();
    /**
     * Built on callThread's looper, so the thread must already be running when this handler is
     * created.
     */
    private Handler callHandler;
    //当前的通话、注意：目前EVideoSDK只支持同时只能存在一个通话
    private EVVoipCall currentCall;

    /**
     * The thread is started before its looper is read, because HandlerThread.getLooper returns
     * null for a thread that was never started.
     */
    private EVVoipCallManagerBack() {
        callThread.start();
        callHandler = new Handler(callThread.getLooper());
    }

    /**
     * 唯一获取该类对象的方法
     */
    protected static EVVoipCallManagerBack getInstance() {
        if (instance == null) {
            instance = new EVVoipCallManagerBack();
        }

        return instance;
    }

    /**
     * Passing null removes every pending callback and message; quitting afterwards stops the
     * looper.
     */
    protected void close(){
        if (callHandler != null) {
            callHandler.removeCallbacksAndMessages(null);
        }

        if (callThread != null) {
            callThread.quit();
        }
    }

    /**
     * Copies the call's current params, changes only the video flag, and asks the core to
     * renegotiate the call; a null call or core does nothing.
     */
    protected void enableVideo(LinphoneCall call, boolean isEnable) {
        if (call != null) {
            LinphoneCallParams params = call.getCurrentParamsCopy();
            params.setVideoEnabled(isEnable);
            LinphoneCore evCore = LinphoneManager.getLc();
            if (evCore != null) {
                evCore.updateCall(call, params);
            }
        }
    }

    /**
     * Reads the video flag from the call's current params; a null call gives false.
     */
    protected boolean isEnableVideo(LinphoneCall call) {
        boolean isEnable = false;
        if (call != null) {
            LinphoneCallParams params = call.getCurrentParamsCopy();
            isEnable = params.getVideoEnabled();
        }

        return isEnable;
    }

    /**
     * 呼叫
     *
     * @param params     呼叫的参数
     * @throws EVVoipException 异常信息
     */
    protected EVVoipCall makeCall(String callNumber, EVVoipCallParams params) throws EVVoipException {
        //号码
        if (TextUtils.isEmpty(callNumber)) {
            throw new EVVoipException("callNumber illegal");
        }

        if (params == null) {
            throw new EVVoipException("EVVoipCallParams is empty");
        }

        // The global current account must exist and be ONLINE; this is checked before the core is
        // touched.
        if (EVVoipAccountManager.currentAccount == null || EVVoipAccount.AccountState.ONLINE != EVVoipAccountManager.currentAccount.getState()) {
            throw new EVVoipException("account is no login");
        }

        LinphoneCore evCore = LinphoneManager.getLc();
        if (evCore != null) {
            // A new outgoing call is only made when the core has no calls at all; otherwise
            // an exception is thrown.
            if (evCore.getCallsNb() == 0) {
                if (params != null && params.isValid()) {
                    // Video is requested only when a display view is set; the hasVideo field of
                    // the params is not consulted here.
                    boolean hasVideo = false;
                    if (params.getDisplay() != null) {
                        hasVideo = true;
                    }

                    // The new wrapper replaces currentCall and also goes into callList, so
                    // handleCallState can find it later.
                    currentCall = new EVVoipCall(CynonexVoipManager.newOutgoingCall(callNumber, null, hasVideo, false));

                    callList.add(currentCall);
                } else {
                    throw new EVVoipException("EVVoipCallParams is invalid");
                }
            } else {
                throw new EVVoipException("At the same time can only be one call");
            }
        }

        // May be null when the core is unavailable, even though no
        // exception is thrown.
        return currentCall;
    }

    /**
     * 收到呼叫
     */
    protected EVVoipCall handleCall(LinphoneCall call) {
        // Wraps an incoming call and adds it to callList without changing currentCall.
        EVVoipCall evCall = new EVVoipCall(call);
        callList.add(evCall);

        return evCall;
    }

    /**
     * 接受呼叫
     */
    protected void accept(LinphoneCall currentCall, EVVideoView display) throws EVVoipException {
        if (currentCall == null) {
            throw new EVVoipException("There are currently no call");
        } else {
            // isNewCall also returns false when the core is null, so a missing core throws the
            // one-call message here rather than the internal-error one below.
            if (!isNewCall()) {
                throw new EVVoipException("At the same time can only be one call");
            }
        }

        LinphoneCore evCore = LinphoneManager.getLc();
        if (evCore == null) {
            throw new EVVoipException("VoipSDK internal error");
        } else {
            // The core builds params for this call, then video is turned on exactly when a display
            // view is given.
            LinphoneCallParams params = evCore.createCallParams(currentCall);

            if (display == null) {
                params.setVideoEnabled(false);
            } else {
                params.setVideoEnabled(true);
            }

            // A LinphoneCoreException from accepting is only printed, so the caller gets no
            // exception in that case.
            try {
                LinphoneManager.getLc().acceptCallWithParams(currentCall, params);
            } catch (LinphoneCoreException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理号码状态
     */
    protected void handleCallState(LinphoneCall call) {
        // Matches by reference identity. A matching END wrapper is removed first, its callback
        // still fires, and the loop stops; a call not in the list only produces log lines.
        if (callList != null && !callList.isEmpty()) {
            for (int i = 0; i < callList.size(); i++) {
                EVVoipCall evCall = callList.get(i);
                if(evCall != null){
                    if(evCall.getCall() == call){
                        EVVoipLog.d("weiju_sdk","call is same");
                        if(EVVoipCall.CallState.END == evCall.getCallState()){
                            EVVoipLog.d("weiju_sdk","移除call");
                            // Removing by index i works here because the method returns right
                            // after.
                            callList.remove(i);
                        }
                        evCall.callbackState();
                        return;
                    }else {
                        if(call == null){
                            EVVoipLog.e("weiju_sdk","call is null");
                        }
                        EVVoipLog.e("weiju_sdk","call is no same");
                    }
                }
            }
        }
    }

    /**
     * 开锁
     */
    protected void unlock(LinphoneCall currentCall) throws EVVoipException {
        if (currentCall == null) {
            throw new EVVoipException("There are currently no call");
        }

        // Only a null call throws; a null core, a null chat room or an unreachable network turns
        // the unlock into a silent no-op.
        LinphoneCore evCore = LinphoneManager.getLc();
        if (evCore != null) {
            //可以使用chatroom向对方发送消息
            LinphoneAddress remoteAddr = currentCall.getRemoteAddress();
            // The target is built from the remote user name and domain in the form
            // sip:user@domain.
            String sipUri = "sip:" + remoteAddr.getUserName() + "@" + remoteAddr.getDomain();
            LinphoneChatRoom currentChatRoom = evCore.getOrCreateChatRoom(sipUri);
            if (currentChatRoom != null) {
                if (evCore.isNetworkReachable()) {
                    // The message body is a one-field JSON object whose cmd is unlock.
                    JSONObject json = new JSONObject();
                    try {
                        json.put("cmd", "unlock");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    LinphoneChatMessage messgae = currentChatRoom.createLinphoneChatMessage(json.toString());

                    // The listener is empty, so whether the message was delivered is not reported
                    // to the caller.
                    currentChatRoom.sendMessage(messgae, new LinphoneChatMessage.StateListener() {
                        @Override
                        public void onLinphoneChatMessageStateChanged(LinphoneChatMessage msg, LinphoneChatMessage.State state) {
                        }
                    });
                }
            }

        }
    }

    /**
     * 挂断电话
     */
    protected void hangup(LinphoneCall currentCall) throws EVVoipException {
        // Throws for a null call; with no core the call is left as it is, and no error is raised.
        if (currentCall == null) {
            throw new EVVoipException("There are currently no call");
        }

        LinphoneCore evCore = LinphoneManager.getLc();
        if (evCore != null) {
            evCore.terminateCall(currentCall);
        }
    }

    /**
     * 获取当前的通话对象
     */
    protected EVVoipCall getCurrentCall() {
        return currentCall;
    }

    /**
     * 截屏功能
     */
    protected boolean snapshot(LinphoneCall currentCall, File file) {
        boolean result = false;

        // Returns true as soon as a snapshot is requested, which happens only for a non-null call
        // that currently has video enabled.
        if (currentCall != null && isEnableVideo(currentCall)) {
            // Parent directories are created for a new path so the core can write the file there.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            } else {
                //必须删除当前文件
                file.delete();
            }

            currentCall.takeSnapshot(file.getAbsolutePath());
            result = true;
        }

        return result;
    }

    /**
     * 验证是否只一个呼叫
     *
     * @return true：只有一个或没有：false：多个呼叫
     */
    protected boolean isNewCall() {
        // Zero or one call passes, because an incoming call being accepted is itself counted by
        // the core; a missing core gives false.
        boolean isCan = false;
        LinphoneCore evCore = LinphoneManager.getLc();
        if (evCore != null) {
            if (evCore.getCallsNb() <= 1) {
                isCan = true;
            }
        }

        return isCan;
    }

    /**
     * Handled only for text/simple2 content when currentCall has a microphone callback. A body of
     * m= plus CRLF releases; m= plus the logged-in username and CRLF succeeds; any other m= body
     * fails. With username 1001, m=1001\r\n calls onSuccess and m=1002\r\n calls onFailure, while
     * bodies not starting with m= are ignored.
     */
    protected void handleApplyRemoteMicphone(LinphoneInfoMessage info) {
        if (info.getContent().getType().equals("text") && info.getContent().getSubtype().equals("simple2")) {
            String message = info.getContent().getDataAsString();
            EVVoipCall currentCall = getCurrentCall();
            if (message != null && currentCall != null && currentCall.applyRemoteMicrophoneCallback != null) {
                if (message.equals("m=\r\n")) {
                    currentCall.applyRemoteMicrophoneCallback.onRelease();
                } else if (message.equals(String.format("m=%s\r\n", EVVoipAccountManager.currentAccount.getUsername()))) {
                    currentCall.applyRemoteMicrophoneCallback.onSuccess();
                } else if (message.startsWith("m=")) {
                    currentCall.applyRemoteMicrophoneCallback.onFailure();
                }
            }
        }
    }

    /**
     * A HandlerThread named EVVoipSDK at background priority whose looper drives callHandler.
     */
    class EVCallThread extends HandlerThread {

        public EVCallThread() {
            super("EVVoipSDK", Process.THREAD_PRIORITY_BACKGROUND);
        }
    }
}
