/*
 * Handles intercom and monitoring events, picking one handler by the event's class. These cover
 * fetching the device list into the local MonitorStore, reading devices by building from that
 * store, and placing, accepting and ending VoIP calls. They also toggle microphone and speaker,
 * take snapshots, unlock remotely, fetch VoIP credentials, log in, and look up stored call
 * details. Call handlers read and set the current call on the VoipManager singleton. Login reads
 * credentials that the info fetch stores in SessionManager, so that fetch must succeed before
 * MonitorViopLogin can log in.
 */
package com.cynonex.o2o.resident.bisiness.resident;

import android.text.TextUtils;

import com.cynonex.o2o.db.resident.Account;
import com.cynonex.o2o.db.resident.CallInfo;
import com.cynonex.o2o.db.resident.Monitor;
import com.cynonex.o2o.resident.bisiness.BaseBusiness;
import com.cynonex.o2o.resident.event.resident.MonitorAcceptCallEvent;
import com.cynonex.o2o.resident.event.resident.MonitorBuildingEvent;
import com.cynonex.o2o.resident.event.resident.MonitorGetCallInfoEvent;
import com.cynonex.o2o.resident.event.resident.MonitorListEvent;
import com.cynonex.o2o.resident.event.resident.MonitorMicroEvent;
import com.cynonex.o2o.resident.event.resident.MonitorNewoutEvent;
import com.cynonex.o2o.resident.event.resident.MonitorSnapshotEvent;
import com.cynonex.o2o.resident.event.resident.MonitorSpeakerEvent;
import com.cynonex.o2o.resident.event.resident.MonitorTerminateEvent;
import com.cynonex.o2o.resident.event.resident.MonitorUnlockEvent;
import com.cynonex.o2o.resident.event.resident.MonitorViopInfoEvent;
import com.cynonex.o2o.resident.event.resident.MonitorViopLogin;
import com.cynonex.o2o.resident.event.resident.bean.DeviceBean;
import com.cynonex.o2o.resident.event.resident.bean.PushCallBean;
import com.cynonex.o2o.resident.event.resident.bean.ViopBean;
import com.cynonex.voip.sdk.EVVoipAccount;
import com.cynonex.voip.sdk.EVVoipCall;
import com.cynonex.voip.sdk.EVVoipException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.Action;
import unnamed.BaseEvent;
import unnamed.CallInfoStore;
import unnamed.MonitorStore;
import unnamed.SessionManager;
import unnamed.Schedulers2;
import unnamed.ShareResult;
import unnamed.Subscription;
import unnamed.TimeUtils;
import unnamed.VoipManager;

public class MonitorBusiness extends BaseBusiness {
    /**
     * Holds only the most recent startRest request. The VoIP info-and-login request subscribes
     * directly and is not stored here, so abort cannot cancel it.
     */
    private Subscription subscription = null;

    /**
     * Accumulates device beans from the list response. It is cleared at the start of each list
     * event so a repeat request does not append to old results.
     */
    private List<DeviceBean> deviceItems = new ArrayList<>();

    public MonitorBusiness(BaseEvent baseEvent) {
        super(baseEvent);
    }

    @Override
    protected void process() {

        // Events of any other class are ignored and no response is sent.
        if (getEvent() instanceof MonitorListEvent) {
            processListEvent((MonitorListEvent) getEvent());
        } else if (getEvent() instanceof MonitorBuildingEvent) {
            processBuildingEvent((MonitorBuildingEvent) getEvent());
        } else if (getEvent() instanceof MonitorNewoutEvent) {
            processNewoutEvent((MonitorNewoutEvent) getEvent());
        } else if (getEvent() instanceof MonitorTerminateEvent) {
            processTerminateEvent((MonitorTerminateEvent) getEvent());
        } else if (getEvent() instanceof MonitorMicroEvent) {
            processMicroEvent((MonitorMicroEvent) getEvent());
        } else if (getEvent() instanceof MonitorSpeakerEvent) {
            processSpeakerEvent((MonitorSpeakerEvent) getEvent());
        } else if (getEvent() instanceof MonitorUnlockEvent) {
            processUnlockEvent((MonitorUnlockEvent) getEvent());
        } else if (getEvent() instanceof MonitorSnapshotEvent) {
            processSnapshotEvent((MonitorSnapshotEvent) getEvent());
        } else if (getEvent() instanceof MonitorViopInfoEvent) {
            processMonitorViopInfoAndLogin((MonitorViopInfoEvent) getEvent());
        } else if (getEvent() instanceof MonitorViopLogin) {
            processMonitorViopLogin((MonitorViopLogin) getEvent());
        } else if (getEvent() instanceof MonitorAcceptCallEvent) {
            processMonitorAcceptCall((MonitorAcceptCallEvent) getEvent());
        } else if (getEvent() instanceof MonitorGetCallInfoEvent) {
            processGetCallInfo((MonitorGetCallInfoEvent) getEvent());
        }

    }

    @Override
    public void abort() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }


    /**
     * 处理监控设备列表事件请求
     */
    private void processListEvent(MonitorListEvent event) {
        // Because the local store is cleared before the request, processBuildingEvent finds no
        // devices until the new list has arrived and been saved.
        deviceItems.clear();
        MonitorStore.clearMonitors();
        requestMonitorList(event);
    }

    /**
     * 处理监控设备列表事件请求
     */
    private void processBuildingEvent(MonitorBuildingEvent event) {
        // Reads only the local store and makes no network request, so it returns devices only
        // after a list event has saved them.
        event.createResponse(MonitorStore.listMonitorsByBuilding(event.request().getBuilding()));
        responseSuccess();
    }

    /**
     * 处理监控设备呼叫事件
     */
    private void processNewoutEvent(MonitorNewoutEvent event) {
        // Checks run in order and the first failure decides the error: manager not ready gives
        // -110, no account -117, account not ONLINE -118, and a call already active -119.
        if (!VoipManager.getInstance().isReady()) {
            responseError(-110, "Voip not init");
            return;
        }

        EVVoipAccount account = VoipManager.getInstance().getAccount();
        if (account == null) {
            responseError(-117, "Voip account is null");
            return;
        }

        if (account.getState() != EVVoipAccount.AccountState.ONLINE) {
            responseError(-118, "Voip account not on line");
            return;
        }

        if (!VoipManager.getInstance().isCallIdle()) {
            responseError(-119, "Voip account not idle");
            return;
        }

        try {
            // The returned call object is set as the event's response. A later terminate event
            // takes its call from its own request rather than from VoipManager.
            EVVoipCall evVoipCall = VoipManager.getInstance().call(event.request().getDeviceId(), event.request().getParams());
            event.setResponse(evVoipCall);
            responseSuccess();
        } catch (EVVoipException e) {
            e.printStackTrace();
            // Any SDK failure while placing the call is reported as -120 with the exception
            // message.
            responseError(-120, e.getMessage());
        }

    }

    /**
     * 处理监控设备呼叫事件(挂断)
     */
    private void processTerminateEvent(MonitorTerminateEvent event) {
        // Hangs up the call carried by the request, not VoipManager's current call.
        EVVoipCall evVoipCall = event.request().getCall();
        if (evVoipCall != null) {
            try {
                evVoipCall.hangup();
                // Clearing the state callback after hangup stops further state changes on this
                // call from reaching the old listener.
                evVoipCall.setCallStateCallback(null);
                responseSuccess();
            } catch (EVVoipException e) {
                e.printStackTrace();
                responseError(-116, "Voip hangup failed");
            }
        } else {
            // A null call in the request is reported as -113.
            responseError(-113, "There are currently no call.");
        }


    }

    /**
     * 处理监控设备呼叫事件(是否静音)
     */
    private void processMicroEvent(MonitorMicroEvent event) {
        EVVoipCall evVoipCall = VoipManager.getInstance().getCurrentCall();
        if (evVoipCall == null) {
            responseError(-113, "There are currently no call.");
            return;
        }
        // The microphone change is applied only when the current call has video disabled; a call
        // with video enabled returns -114.
        if (evVoipCall.isEnableVideo()) {
            responseError(-114, "Voip service is not Video.");
            return;
        }

        // Mute true disables the microphone, and mute false enables it.
        evVoipCall.enableMicrophone(!event.request().isMute());
        responseSuccess();
    }

    /**
     * 处理监控设备呼叫事件(是否扬声器)
     */
    private void processSpeakerEvent(MonitorSpeakerEvent event) {
        EVVoipCall evVoipCall = VoipManager.getInstance().getCurrentCall();
        if (evVoipCall == null) {
            responseError(-113, "There are currently no call.");
            return;
        }

        // Same rule as the microphone: only a call with video disabled has its speaker switched.
        if (evVoipCall.isEnableVideo()) {
            responseError(-114, "Voip service is not Video.");
            return;
        }
        evVoipCall.enableSpeaker(event.request().isSpeaker());
        responseSuccess();
    }

    /**
     * 处理远程开门事件
     *
     * @param event
     */
    private void processUnlockEvent(MonitorUnlockEvent event) {

        // Unlike the other REST handlers here, onError also returns true; BaseBusiness decides
        // what that value does.
        RestCallback<MonitorUnlockEvent.Response> callback = new RestCallback<MonitorUnlockEvent.Response>() {
            @Override
            public boolean onResponse(MonitorUnlockEvent.Response response) {
                return true;
            }

            @Override
            public boolean onError() {
                return true;
            }
        };

        MonitorUnlockEvent.UnlockRest rest = getRetrofit().create(MonitorUnlockEvent.UnlockRest.class);
        subscription = startRest(rest.createRequest(event.request()), callback);

    }


    /**
     * 接听来电
     */
    private void processMonitorAcceptCall(MonitorAcceptCallEvent event) {
        EVVoipCall call = VoipManager.getInstance().getCurrentCall();
        // An incoming call is accepted when there is no current call or the current one is not
        // CONNECTED. A connected call blocks it with -119.
        if (call == null || !call.getCallState().equals(EVVoipCall.CallState.CONNECTED)) {
            try {
                // The call comes from the request. Once accepted with the request's view, it is
                // stored as VoipManager's current call, so the mute, speaker and snapshot handlers
                // act on it.
                call = event.request().getCall();
                call.accept(event.request().getmView());
                VoipManager.getInstance().setCurrentCall(call);
                responseSuccess();
            } catch (EVVoipException e) {
                // SDK failures on accept are reported as -120 with the exception message.
                responseError(-120, e.getMessage());
            }
        } else {
            responseError(-119, "is not idle");
        }

    }


    /**
     * 获取呼叫详情
     */
    private void processGetCallInfo(MonitorGetCallInfoEvent event) {
        String deviceCode = event.request().getDeviceCode();
        // A null device code or a missing stored record still ends in responseSuccess, but without
        // createSuceessResponse, so the event carries no detail.
        if (deviceCode != null) {
            // Copies the stored record's fields into a PushCallBean.Detail for the response.
            CallInfo callInfo = CallInfoStore.findCallInfoByDevice(event.request().getDeviceCode());
            if (callInfo != null) {
                //找到数据
                PushCallBean.Detail bean = new PushCallBean.Detail();
                bean.setTime(callInfo.getTime());
                bean.setThumbUrl(callInfo.getThumbUrl());
                bean.setCommunityId(callInfo.getCommunityId());
                bean.setCommunity(callInfo.getCommunity());//院区
                bean.setArea(callInfo.getArea());//区域
                bean.setCity(callInfo.getCity());//城市
                bean.setDeviceCode(callInfo.getDeviceCode());
                event.createSuceessResponse(bean);
                responseSuccess();
                return;
            }
        }

        //找不到数据
        responseSuccess();
    }

    /**
     * 抓拍事件
     *
     * @param event
     */
    private void processSnapshotEvent(MonitorSnapshotEvent event) {
        EVVoipCall call = VoipManager.getInstance().getCurrentCall();
        if (call == null) {
            responseError(-113, "There are currently no call.");
            return;
        }

        // Snapshots need the opposite of the microphone and speaker rule: the current call must
        // have video enabled.
        if (!call.isEnableVideo()) {
            responseError(-114, "Voip service is not Video.");
            return;
        }

        //抓拍
        String path = event.request().getSavePath();
        // A null or empty save path is rejected with -12 before any file work.
        if (TextUtils.isEmpty(path)) {
            responseError(-12, "save path = " + path);
            return;
        }

        File file = new File(event.request().getSavePath());
        // Creates the whole save directory tree when it is missing.
        if (!file.exists()) {
            file.mkdirs();
        }

        String imgType = "jpg";
        String strDate = TimeUtils.format(System.currentTimeMillis());
        // The name is the remote display name and the formatted current time, joined by an
        // underscore, with a .jpg suffix. It is appended to the save path with no separator added,
        // so "/sdcard/snap/" with display name "Gate1" and time text T gives
        // "/sdcard/snap/Gate1_T.jpg".
        String picPath = event.request().getSavePath() + String.format("%s_%s." + imgType, call.getRemoteAccount().getDisplayName(), strDate);
        call.snapshot(new File(picPath));

        // The response holds the path the snapshot was written to.
        event.createResponse(picPath);
        responseSuccess();

    }


    /**
     * 向服务器请求监控列表
     */
    private void requestMonitorList(MonitorListEvent event) {
        RestCallback<MonitorListEvent.Response> resetCallback = new RestCallback<MonitorListEvent.Response>() {

            @Override
            public boolean onResponse(MonitorListEvent.Response response) {
                // Only a successful response with a non-null result is stored; the callback
                // returns true either way.
                if (response != null && response.isSuccess() && response.getResult() != null) {
                    deviceItems.addAll(response.getResult());
                    // Each response appends to deviceItems and the whole list is saved, which is
                    // why processListEvent clears it first.
                    saveToDb(deviceItems);
                }
                return true;
            }

            @Override
            public boolean onError() {
                return false;
            }

        };

        MonitorListEvent.MonitorListRest rest = getRetrofit().create(MonitorListEvent.MonitorListRest.class);
        subscription = startRest(rest.createRequest(), resetCallback);
    }


    private void processMonitorViopInfoAndLogin(MonitorViopInfoEvent event) {
        MonitorViopInfoEvent.Rest rest = getRetrofit().create(MonitorViopInfoEvent.Rest.class);

        // Uses the Rx request directly instead of startRest, so this handler reports success and
        // errors itself through the ShareResult callbacks.
        Action<MonitorViopInfoEvent.Response> ob = rest.createRequest();
        ob.subscribeOn(Schedulers2.io());
        ob.subscribe(new ShareResult<MonitorViopInfoEvent.Response>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Transport errors go to responseError with the throwable.
                responseError(e);
            }

            @Override
            public void onNext(MonitorViopInfoEvent.Response response) {
                if (response != null && response.isSuccess()) {
                    ViopBean info = response.getResult();
                    // The result is handed to the session before the null check, so even a null
                    // result is passed to setViopInfo.
                    SessionManager.getInstance().setViopInfo(info);

                    if (info == null) {
                        responseError(-112, "voip info is null");
                        return;
                    }
                    // login then sends the final success or error for this event.
                    login(info);//登录
                } else {
                    // A null or unsuccessful response is reported as an IllegalStateException.
                    responseError(new IllegalStateException("voip info request failed"));
                }

            }

        });
    }

    /**
     * 获取VIOP信息
     *
     * @param event 事件
     */
    private void processMonitorViopInfo(MonitorViopInfoEvent event) {
        // Fetches the VoIP info and stores it in the session without logging in; both callbacks
        // return true.
        RestCallback<MonitorViopInfoEvent.Response> callback = new RestCallback<MonitorViopInfoEvent.Response>() {

            @Override
            public boolean onResponse(MonitorViopInfoEvent.Response response) {
                if (response != null && response.isSuccess()) {
                    ViopBean info = response.getResult();
                    SessionManager.getInstance().setViopInfo(info);
                }

                return true;
            }

            @Override
            public boolean onError() {
                return true;
            }

        };
        MonitorViopInfoEvent.Rest rest = getRetrofit().create(MonitorViopInfoEvent.Rest.class);
        subscription = startRest(rest.createRequest(), callback);
    }

    /**
     * VIOP登录
     */
    private void processMonitorViopLogin(MonitorViopLogin event) {
        // Depends on info stored earlier by a VoIP info request; without it the event fails with
        // -112.
        ViopBean info = SessionManager.getInstance().getViopInfo();
        if (info == null) {
            responseError(-112, "voip info is null");
            return;
        }
        login(info);
    }

    private void login(ViopBean info) {
        Account account = SessionManager.getInstance().getAccount();
        String displayName = (account.getName() == null || account.getName().trim().equals("")) ? account.getPhonenum() : account.getName();
        try {
            // User name, password, domain and port come from the fetched VoIP info, and the third
            // argument is an empty string.
            VoipManager.getInstance().login(info.getUserName(),
                    info.getPassword(),
                    "",
                    info.getDomain(),
                    info.getPort());

            // Success is judged by isOnline right after login returns, so a login that is not yet
            // online at that moment is reported as -121.
            if (VoipManager.getInstance().isOnline()) {
                responseSuccess();
            } else {
                responseError(-121, "voip init error");
            }

        } catch (EVVoipException e) {
            // An SDK exception during login is also reported as -121.
            responseError(-121, "voip info is null");
        }
    }


    /**
     * 保存到本地数据库
     *
     * @param deviceItems 保存到本地数据库
     */
    private void saveToDb(List<DeviceBean> deviceItems) {
        // Only the device id is copied into each Monitor; other DeviceBean fields are not stored.
        List<Monitor> monitors = new ArrayList<>();
        for (DeviceBean bean : deviceItems) {
            Monitor monitor = new Monitor();
            monitor.setId(bean.getId());
            monitors.add(monitor);
        }

        // An empty device list is not written, so the store stays as processListEvent cleared it.
        if (monitors != null && monitors.size() > 0) {
            MonitorStore.saveMonitors(monitors);
        }
    }

}
