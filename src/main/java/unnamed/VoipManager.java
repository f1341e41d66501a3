/*
 * Keeps one process-wide VoIP session on top of a calling SDK. init starts the SDK with an
 * application context. login stores the returned account and attaches the account-state and
 * incoming-call callbacks, and calls are placed and tracked through the shared instance. Account
 * state changes are posted as events; when the account drops to NONE or OFFLINE, a background
 * thread logs in again with the saved VoIP credentials. An incoming call is hung up while another
 * is connected or the device is busy; otherwise it is kept and announced.
 */
package unnamed;

import android.content.Context;

import com.cynonex.o2o.resident.event.resident.VoipAccountStateEvent;
import com.cynonex.o2o.resident.event.resident.bean.ViopBean;
import com.cynonex.voip.sdk.EVVoipAccount;
import com.cynonex.voip.sdk.EVVoipAccount.AccountState;
import com.cynonex.voip.sdk.EVVoipAccount.AccountStateCallback;
import com.cynonex.voip.sdk.EVVoipCall;
import com.cynonex.voip.sdk.EVVoipCall.CallState;
import com.cynonex.voip.sdk.EVVoipCallParams;
import com.cynonex.voip.sdk.EVVoipException;
import com.cynonex.voip.sdk.EVVoipManager;
import com.cynonex.voip.sdk.EVVoipManager.IncomingCallback;
import com.cynonex.voip.sdk.EVVoipManager.OnInitCallback;

public class VoipManager {
    /**
     * Created lazily by getInstance and shared by the callbacks and the reconnect thread.
     */
    private static VoipManager instance;

    private static Context appContext;
    /**
     * Doubled on each scheduled reconnect and reset to 1000 when the account comes online; because
     * it is static, it carries across logins.
     */
    private static int retryDelayMs = 1000;


    /** 当前主通话 */
    private EVVoipCall currentCall = null;

    /**
     * Set only by the incoming callback when a call is accepted; it is read to detect a call that
     * is already connected.
     */
    private EVVoipCall incomingCall = null;

    private EVVoipAccount account = null;


    private VoipManager() {}
    public static VoipManager getInstance() {
        if (null == instance) {
            instance = new VoipManager();
        }

        return instance;
    }

    /**
     * 初始化
     *
     * @param context
     */
    public static void init(Context context) {

        // Stored for the busy check in the incoming-call callback. SDK init errors are only
        // logged, and complete does nothing.
        appContext = context;
        EVVoipManager.init(context, new OnInitCallback() {

            @Override
            public void error(Throwable e) {

                Logger.log("voip SDK初始化失败"+e.getMessage());
            }

            @Override
            public void complete() {

            }
        });
    }


    /**
     * Both callbacks are built once and reused, so each later login attaches the same objects to
     * the new account.
     */
    private AccountStateCallback accStateCb;
    private IncomingCallback incomingCb;

    private void registerListeners() {

        if (accStateCb == null) {
            accStateCb = new AccountStateCallback() {

                @Override
                public void onState(AccountState state) {

                    // 注册或登录状态变化
                    Logger.log("currAccount state changge:"+state);

                    // NONE and OFFLINE both schedule a reconnect before posting the state.
                    // LOGINPROCESS is posted as PROCESS and starts no retry.
                    if (state == AccountState.NONE) {
                        scheduleReconnect();
                        ResidentManager.getInstance().postEventDirect(VoipAccountStateEvent.create(VoipAccountStateEvent.State.NONE));

                    } else if (state == AccountState.OFFLINE) {
                        scheduleReconnect();
                        ResidentManager.getInstance().postEventDirect(VoipAccountStateEvent.create(VoipAccountStateEvent.State.OFFLINE));

                    } else if (state == AccountState.ONLINE) {
                        retryDelayMs = 1000;
                        ResidentManager.getInstance().postEventDirect(VoipAccountStateEvent.create(VoipAccountStateEvent.State.ONLINE));

                    } else if (state == AccountState.LOGINPROCESS) {
                    	ResidentManager.getInstance().postEventDirect(VoipAccountStateEvent.create(VoipAccountStateEvent.State.PROCESS));

					}
                }
            };

        }

        if (null == incomingCb) {
            incomingCb = new IncomingCallback() {

                @Override
                public void inComing(EVVoipCall call) {

            		// && binds tighter than ||, so the new call is hung up when the kept call is
            		// connected, or, on its own, when the device reports busy.
            		if (incomingCall != null && incomingCall.getCallState() == CallState.CONNECTED || DeviceUtils.isBusy(appContext))//当前正在通话中 再来电话挂断处理
					{
						try {
							call.hangup();
						} catch (EVVoipException e) {

							Logger.log(e.getMessage());
							e.printStackTrace();
						}
            		}else{
            			// Otherwise the call replaces incomingCall, and an event is posted on the
            			// main thread.
            			incomingCall = call;
            			EventBusManager.getInstance().postMain(InstanceFactory.create());
            		}

                }
            };
        }

        // account must already be set; login assigns it just before calling this method.
        account.setAccountStateCallback(accStateCb);//注册帐号状态侦听

        EVVoipManager.setIncomingCallback(incomingCb);//注册来电回调函数
	}

	public void deInit(Context context) {
		if (null != context) {
			// The SDK is shut down only when it reports ready; a null context does nothing.
			if (isReady()) {
				EVVoipManager.deInit(context);

			}

		}
	}

    public  void logout() {
        // Only an online account is logged out; in any other state, nothing happens.
        if (null != account
                && account.getState() == AccountState.ONLINE) {

            account.logout();
        }

    }

    public void login(String username, String password, String displayName,String domain,int port)
			throws EVVoipException {
        
			// Replaces any previous account and registers the callbacks on the new one. If login
			// throws, account keeps its old value and no callbacks are attached.
			account = EVVoipManager.login(username, password, displayName,domain,port);
			
			registerListeners();
    }

    public boolean isCallIdle () {
        boolean ret = true;
        // A call in END state is dropped here, so checking for idle also clears the stale
        // reference.
        if (currentCall != null) {

            if (currentCall.getCallState() == CallState.END) {
                currentCall = null;
            } else {
                ret = false;
            }
        }
        return ret;
    }

    public EVVoipCall call(String dest, EVVoipCallParams cp) throws EVVoipException {

        // The new call becomes currentCall even if another is active; isCallIdle can be checked
        // first.
        currentCall = EVVoipManager.call(dest, cp);
        return currentCall;
    }
    
    public boolean isReady ()
    {
    	return EVVoipManager.isReadly();
    }
    
    public EVVoipAccount getAccount ()
    {
    	return account;
    }
    
    public boolean isOnline()
    {
    	return account!=null && account.getState() == AccountState.ONLINE;
    }
    
    public AccountState getAccountState()
    {
    	return account==null?null:account.getState();
    }
    
    
    public EVVoipCall getCurrentCall() {
        return currentCall;
    }

    public void setCurrentCall(EVVoipCall call) {
        this.currentCall = call;
    }

    public EVVoipCall getIncomingCall() {

        return incomingCall;
    }



    private void scheduleReconnect()
    {

        new Thread() {

            @Override
            public void run() {

                try {
                    // Waits a fixed one second before checking whether a new login is needed.
                    sleep(1000);
                } catch (InterruptedException e) {

                    e.printStackTrace();
                }
                // retryDelayMs doubles on each scheduled attempt and returns to 1000 once the
                // account is online.
                retryDelayMs = retryDelayMs*2;
                // With && before ||, this reads: (no state, or neither ONLINE nor LOGINPROCESS)
                // and saved info present. As a result, a login already in progress is not started
                // again.
                if ((VoipManager.getInstance().getAccountState() == null
                        || VoipManager.getInstance().getAccountState() != AccountState.ONLINE
                        && VoipManager.getInstance().getAccountState()!=AccountState.LOGINPROCESS)
                        && UserSession.getInstance().getViopInfo()!=null)
                {
                    ViopBean viop = UserSession.getInstance().getViopInfo();
                    try {
                        // The user name is also passed as the display name. A failed login here is
                        // only printed and is not retried by this thread.
                        VoipManager.getInstance().login(viop.getUserName(), viop.getPassword(), viop.getUserName(),viop.getDomain(),viop.getPort());
                    }
                    catch (EVVoipException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }.start();

    }


}
