/*
 * Hosts the main screen: four page fragments in a ViewPager, switched by bottom radio buttons,
 * plus a one-tap unlock button that plays an audio wave. Requests go out through
 * ResidentManager.postEvent, and their results come back to the @Subscribe handlers here, each of
 * which accepts only its own event id. For unlock, unLock posts an AccountOneKeyEvent with id 18.
 * accountOneKeyEvent then passes the returned file path to playUnlockWave. If playback fails while
 * unlockPending is set, the listener requests the wave once more. The fragments list is shared by
 * the adapter, the tab handlers and onMessage, so it must be filled before the adapter is created
 * in afterInit.
 */
package com.fenvinex.ezhan.resident.ui.main;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.APKUpdateEvent;
import com.cynonex.o2o.resident.event.resident.AccountOneKeyEvent;
import com.cynonex.o2o.resident.event.resident.DeviceBindEvent;
import com.cynonex.o2o.resident.event.resident.DeviceMasterInfoEvent;
import com.cynonex.o2o.resident.event.resident.HouseAddEvent;
import com.cynonex.o2o.resident.event.resident.InvitationDynamicPwdCreateEvent;
import com.cynonex.o2o.resident.event.resident.SmartWatchEvent;
import com.cynonex.o2o.resident.event.resident.UnLockFromScanEvent;
import com.cynonex.o2o.resident.event.resident.WebContentUpdateEvent;
import com.cynonex.o2o.resident.event.resident.bean.VersionBean;
import com.cynonex.o2o.resident.event.resident.bean.WaveBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.album.CustomCaptureActivity;
import com.fenvinex.ezhan.resident.ui.community.invitation.InvitationDynamicPwdDialog;
import com.fenvinex.ezhan.resident.ui.cordova.CordovaInterface;
import com.fenvinex.ezhan.resident.ui.dialog.ConfirmDialog;
import com.fenvinex.ezhan.resident.ui.main.fragments.home.HomePageFragment;
import com.fenvinex.ezhan.resident.ui.main.fragments.lifecordova.LifeCordovaFragment;
import com.fenvinex.ezhan.resident.ui.main.fragments.smart.SmartFragment;
import com.fenvinex.ezhan.resident.ui.main.fragments.user.UserFragment;
import com.fenvinex.ezhan.resident.ui.main.fragments.xzjcommunity.XzjCommunityFragment;
import com.fenvinex.ezhan.resident.utils.CordovaUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.BulterListEvent;
import unnamed.BusinessScheduler;
import unnamed.DeviceUtils;
import unnamed.ErrorCodeHelper;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import unnamed.LoadingDialogUtils;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.PathUtils;
import unnamed.PermissionRequest;
import unnamed.PermissionUtils;
import unnamed.PushCallEvent;
import unnamed.PushService2;
import unnamed.ResidentEventHandler;
import unnamed.ResidentManager;
import unnamed.SimpleBaseActivity;
import unnamed.StatusBarUtils;
import unnamed.StreamUtils;
import unnamed.StringLists;
import unnamed.Subscribe;
import unnamed.AppConfigHelper;
import unnamed.AudioPlayer;
import unnamed.PlaybackCallback;
import unnamed.DialogCallback;
import unnamed.ToastHelper;
import unnamed.UserSession;

/**
 * Implements PermissionCallbacks so PermissionUtils can report permission results back here.
 * Implements CordovaInterface so Cordova messages can reach the first page.
 */
public class MainActivity extends SimpleBaseActivity implements PermissionUtils.PermissionCallbacks, CordovaInterface {
    @BindView(R.id.MainActRGroupButtomBar)
    RadioGroup mMainActRGroupButtomBar;
    @BindView(R.id.mainActVPagerContent)
    ViewPager mVPagerContent;
    @BindView(R.id.MainActIV3)
    ImageView mIVUnlock;
    //默认页面索引
    private final int initialPage = 1;
    //对应需要切换的内容Fragment列表界面
    private List<Fragment> fragments;
    //ViewPager适配器对象
    private FragmentPagerAdapter pagerAdapter;
    private AudioPlayer wavePlayer;
    private PlaybackCallback wavePlayerListener;
    /**
     * Starts true and is set true again by each unLock. The playback error handler uses it to
     * allow exactly one re-request and then clears it, so a second error shows a toast instead.
     */
    private boolean unlockPending = true;
    /**
     * Set when an intent with an "action" extra arrives. While it is set, accountOneKeyEvent
     * handles the next AccountOneKeyEvent whatever its id, then resets it.
     */
    private boolean actionIntent = false;

    //页面开始创建前初始化数据
    @Override
    public void beforeInit(Bundle savedInstanceState) {
        /* 取得Intent对象 */
        if (getIntent() == null) {
            Log.i("maintest", "getIntent() is null");
        } else {
            /* 直接取得Extra的资料 */
            if (getIntent().hasExtra("action")) {
                Log.i("maintest", "shortCunt is not null and value=" + getIntent().getStringExtra("action"));
            } else {
                Log.i("maintest", "shortCunt is  null ");
            }
        }
        // The launch intent only sets actionIntent and goes to Navigator here. Unlike onNewIntent,
        // it does not call unLock directly.
        handleIntent(getIntent());

    }

    @Override
    protected void onResume() {
        super.onResume();
        {
            /* 取得Intent对象 */
            if (getIntent() == null) {
                Log.i("maintest", "getIntent() is null");
            } else {
                /* 直接取得Extra的资料 */
                if (getIntent().hasExtra("action")) {
                    Log.i("maintest", "shortCunt is not null and value=" + getIntent().getStringExtra("action"));
                } else {
                    Log.i("maintest", "shortCunt is  null ");
                }
            }
        }
    }

    private void handleIntent(Intent i) {
        // The flag is only ever turned on here and in onNewIntent; it is cleared in
        // accountOneKeyEvent. Navigator.handleIntent still receives intents that are null or have
        // no extra.
        if (null != i && i.hasExtra("action")) {
            actionIntent = true;
        }
        Navigator.handleIntent(this, i);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.main_activity;
    }

    //收到带action的新Intent时直接开锁
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // unLock runs before handleIntent. It can still return early with a toast when no house is
        // bound or a wave event is already pending, and actionIntent stays set in that case.
        if (null != intent && intent.hasExtra("action")) {
            actionIntent = true;
            unLock();
        }
        handleIntent(intent);
    }


    @Override
    protected void onDestroy() {
        // Releases the player before the activity is torn down, so no callback fires into a
        // destroyed activity.
        stopUnlockWave();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outStates) {
        super.onSaveInstanceState(outStates);
    }

    //页面创建完成后初始化
    @Override
    public void afterInit(Bundle savedInstanceState) {
        initPushManager();

        // Must run before the adapter is built, because getCount and getItem read this list.
        initFragments();

        //初始化ViewPager跟适配器
        this.pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        this.mVPagerContent.setAdapter(this.pagerAdapter);
        // The limit equals the page count (4), so once created, every page stays alive while the
        // user switches tabs.
        this.mVPagerContent.setOffscreenPageLimit(fragments.size());

        initPlayerListener();

        // The answer arrives in checkApkUpdate under the same id, 1540.
        requestApkUpdate();

        StatusBarUtils.setTranslucent(this, true);
        StatusBarUtils.setDarkMode(this, true);
    }

    @PermissionRequest(requestCode = 1)
    public void initPushManager() {
        // Push starts only when READ_PHONE_STATE is already granted. Otherwise permission is
        // requested with code 1, the same code as this method's @PermissionRequest annotation.
        if (PermissionUtils.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            PushService2.getInstance().init(this);
        } else {
            //权限请求加统一入口
            PermissionUtils.request(this, getString(R.string.permission_error_phone_state),
                    1,
                    Manifest.permission.READ_PHONE_STATE);
        }
    }

    /**
     * Order is fixed and the tab handlers depend on it: 0 HomePageFragment, 1
     * XzjCommunityFragment, 2 SmartFragment, 3 UserFragment. A repeat call clears the list and
     * refills it with new instances.
     */
    private void initFragments() {
        if (null == this.fragments) {
            this.fragments = new ArrayList<>();
        } else {
            this.fragments.clear();
        }
        this.fragments.add(new HomePageFragment());
        this.fragments.add(new XzjCommunityFragment());
        this.fragments.add(new SmartFragment());
        this.fragments.add(new UserFragment());
    }

    //请求APK更新
    private void requestApkUpdate() {
        // Sends the installed version code with id 1540; checkApkUpdate ignores responses carrying
        // any other id.
        ResidentManager.getInstance().postEvent(APKUpdateEvent.createRequest(1540L, DeviceUtils.getAppVersionCode(this)));
    }

    //web包的更新检查
    public void checkWebUpdate() {
        Logger.d("web更新--检查是否有web资源可更新", new Object[0]);

        // Looks for the web bundle version in <dataDir>/www/version.txt first, then falls back to
        // the packaged asset copy when that file is absent. Any exception is printed and no
        // request is sent.
        try {
            // 检测本地存储版本数据
            String dir = PathUtils.getDataDir(this);
            String path = dir + "/www/version.txt";
            File verionFile = new File(path);
            InputStream is = null;
            String oldVersionJson = null;
            // 如果存在本地路径则在本地目录取数据
            if (verionFile.exists() && verionFile.isFile()) {
                is = new FileInputStream(verionFile);
                oldVersionJson = StreamUtils.readToString(is);
            }
            // 如果获取不到 从asset取出 原始版本
            if (oldVersionJson == null) {
                is = this.getAssets().open("www/version.txt");
                oldVersionJson = StreamUtils.readToString(is);
            }


            if (oldVersionJson != null) {
                // Id 1543 ties the response to checkWebUpdateEvent. The target directory is passed
                // with a trailing "/".
                ResidentManager.getInstance().postEvent(WebContentUpdateEvent.createRequest(1543L, oldVersionJson, PathUtils.getDataDir(this) + "/"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPlayerListener() {
        // Completion only releases the player. On an error with unlockPending set, the wave is
        // requested again (id 18, no third argument) and the flag is cleared, so the next error
        // shows a toast. Both paths call stopUnlockWave first, so a retry result starts with a
        // fresh player.
        wavePlayerListener = new PlaybackCallback() {
            @Override
            public void onPlaybackError(MediaPlayer player, int what, int extra) {
                stopUnlockWave();
                if (!unlockPending) {
                    ToastHelper.showToast(getApplicationContext(), R.string.general_wave_play);
                } else {
                    UserSession.getInstance().getWave();
                    ResidentManager.getInstance().postEvent(AccountOneKeyEvent.getOwnerWave(
                            18L, PathUtils.getRootPath(getApplication())));
                    unlockPending = false;
                }
            }

            @Override
            public void onPlaybackCompleted(MediaPlayer player) {
                stopUnlockWave();
            }
        };
    }

    /**
     * Tab buttons map to pager pages: Btn1→0, Btn2→1, Btn4→2, Btn5→3. Btn3 is not a tab but the
     * unlock click. Each handler moves the pager only on the checked transition and passes true to
     * animate the scroll.
     */
    @OnCheckedChanged(R.id.MainActRBtn1)
    public void showLifePage(boolean isChecked) {
        if (isChecked) {
            this.mVPagerContent.setCurrentItem(0, true);
        }
    }

    @OnCheckedChanged(R.id.MainActRBtn2)
    public void showCommunityPage(boolean isChecked) {
        if (isChecked) {
            this.mVPagerContent.setCurrentItem(1, true);
        }

        Fragment fragment = this.fragments.get(1);
    }

    @OnCheckedChanged(R.id.MainActRBtn4)
    public void showButlerPage(boolean isChecked) {
        if (isChecked) {
            this.mVPagerContent.setCurrentItem(2, true);
        }

        Fragment fragment = this.fragments.get(2);
    }

    @OnCheckedChanged(R.id.MainActRBtn5)
    public void showSettingPage(boolean isChecked) {
        if (isChecked) {
            this.mVPagerContent.setCurrentItem(3, true);
        }

        Fragment fragment = this.fragments.get(3);
    }

    @OnClick(R.id.MainActRBtn3)
    public void unLock() {
        // A bound house is required. Without one, nothing is posted and only a toast is shown.
        if (UserSession.getInstance().getHouse() == null) {
            ToastHelper.showToast(this, R.string.general_unbind_community);
            return;
        }
        final BusinessScheduler businessScheduler = BusinessScheduler.getInstance();
        // An event with id 18 or 17 still registered in BusinessScheduler means a wave is already
        // loading. The tap is refused, so repeated taps cannot stack requests.
        if (businessScheduler.findEvent(18L) != null) {
            ToastHelper.showToast(this, R.string.general_wave_loading);
            return;
        }
        if (businessScheduler.findEvent(17L) != null) {
            ToastHelper.showToast(this, R.string.general_wave_loading);
            return;
        }
        ResidentManager.getInstance().postEvent(AccountOneKeyEvent.getOwnerWave(
                18L, PathUtils.getRootPath(getApplication()), false));
        // Re-arms the single retry that the playback error handler may use.
        unlockPending = true;
    }

    @Subscribe
    public void onJumpToBulterLisEvent(BulterListEvent e) {
        // Checking MainActRBtn2 fires showCommunityPage through the bound listener, which moves
        // the pager to index 1.
        this.mMainActRGroupButtomBar.check(R.id.MainActRBtn2);
    }

    @Subscribe
    public void accountOneKeyEvent(AccountOneKeyEvent event) {
        // The flag is cleared before success is checked, so even a failed response consumes the
        // one-time pass. A successful response still needs a non-blank file path before anything
        // is played.
        if (event.getEventId() == 18L || actionIntent) {
            actionIntent = false;
            if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
                WaveBean wave = event.response().getResult();
                if (wave == null || StringLists.isBlank(wave.getFilePath())) {
                    ErrorCodeHelper.showResultError(this, event, R.string.general_wave_error);
                    return;
                }
                playUnlockWave(wave.getFilePath());
            } else {
                ErrorCodeHelper.showResultError(this, event, R.string.general_wave_error);
            }
        }
    }

    /**
     * 获取动态密码返回结果
     */
    @Subscribe
    public void onInvitationDynamicPwdCreateEvent(InvitationDynamicPwdCreateEvent e) {
        // Only id 2053 is handled. Loading dialog 2053 is dismissed whether or not the call
        // succeeded, and only a successful result opens the password dialog.
        if (e.getEventId() == 2053L) {
            LoadingDialogUtils.dismissDialogByKey(2053);
            if (e.isSuccess() && e.response() != null && e.response().isSuccess()) {

                Bundle bundle = new Bundle();
                // The dialog reads the result back under the KEY_INVITATION_DYNAMIC_PWD key.
                bundle.putParcelable("KEY_INVITATION_DYNAMIC_PWD", e.response().getResult());
                InvitationDynamicPwdDialog invitationDynamicPwdDialog = InvitationDynamicPwdDialog.newInstance(bundle);
                invitationDynamicPwdDialog.show(getSupportFragmentManager(), null);
            }
        }
    }

    private void stopUnlockWave() {
        // Nulling the field makes the next playUnlockWave build a new player with the listener
        // attached.
        if (wavePlayer != null) {
            wavePlayer.stop();
            wavePlayer = null;
        }
    }

    private void playUnlockWave(String filePath) {
        // A new player gets the shared listener. A player that is already playing is paused before
        // the new path is loaded into it.
        if (wavePlayer == null) {
            wavePlayer = new AudioPlayer(null);
            wavePlayer.setPlaybackCallback(wavePlayerListener);
        } else if (wavePlayer.isPlaying()) {
            wavePlayer.pause();
        }

        // set the audio file name
        wavePlayer.loadUrl(filePath);
        if (null != wavePlayer) {
            wavePlayer.play();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }


    //捕获返回键事件处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back sends the whole task to the background instead of finishing this activity, and
        // returns true to consume the key. Other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            moveTaskToBack(true);
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }


    //扫描页面返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != data) {
            // Code 2 is the capture screen started by startCustomCaptureAcitivty. Its extras are
            // dispatched whenever data is non-null, for any result code.
            if (requestCode == 2) {
                //处理扫描返回的结果
                Bundle bundle = data.getExtras();
                ResidentEventHandler.dispatchBundle(this, bundle);
            }
        }
    }

    @Subscribe
    public void bindDeviceEvent(DeviceBindEvent event) {
        // Device binding, house adding and scan unlock results are all delegated to
        // ResidentEventHandler with this activity as context.
        ResidentEventHandler.handleDeviceBindEvent(this, event);
    }

    @Subscribe
    public void houseAddEvent(HouseAddEvent event) {
        ResidentEventHandler.handleHouseAddEvent(this, event);
    }

    @Subscribe
    public void unLockEvent(UnLockFromScanEvent event) {
        ResidentEventHandler.handleUnlockEvent(this, event);
    }

    @Subscribe
    public void onUnlockPush(PushCallEvent event) {
        // The call bean and its detail must both be present before the type is inspected.
        if (event.getCallBean() == null || event.getCallBean().getDetail() == null) {
            return;
        }
        // All three must hold: detail type id 8, the unlocking account listed in AppConfig, and
        // the unlock red packet setting equal to 1. Wait dialog 4176 opens before navigating.
        if (event.getCallBean().getDetail().getType().getId() == 8 &&
                AppConfig.getInstance().getUnlockAccounts().contains(event.getCallBean().getDetail().getUnlockUserAccount()) &&
                AppConfigHelper.getCreditsConfig().getUnlockRedPacket() == 1) {
            LoadingDialogUtils.showWaitDialog(this, 4176);
            Navigator.showUnlockRedPacket(this);
        }
    }

    //apk更新检查处理事件
    @Subscribe
    public void checkApkUpdate(APKUpdateEvent event) {
        if (event.getEventId() == 1540L
                && event.isSuccess()
                && event.response() != null
                && event.response().isSuccess()) {
            APKUpdateEvent.Response response = event.response();
            if (null != response.getResult()) {
                // Example: already checked and not forced means no prompt. Not yet checked means a
                // prompt. A forced update always prompts.
                if (!response.isChecked() ||
                        response.getResult().isForceUpdate()) {
                    VersionBean version = response.getResult();
                    Navigator.showVersionUpdate(this, version);
                }
            }
        }
    }

    //检测web更新检测结果事件
    @Subscribe
    public void checkWebUpdateEvent(WebContentUpdateEvent event) {

        // Any event with id 1543 is passed to ErrorCodeHelper with the web version error text;
        // nothing else is done here.
        if (event.getEventId() == 1543L) {
            ErrorCodeHelper.showResultError(this, event, R.string.settingAct_check_web_version_error);
        }
    }

    // 处理智能手表status的返回
    @Subscribe
    public void onSmartWatchEvent(SmartWatchEvent event) {
        if (event.getEventId() != 4195L) {
            return;
        }
        if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
            // Opens the smart watch page with the result's obj and an empty third argument.
            Navigator.openSmartWatch(this, event.response().getResult().getObj(), "");
        }
    }

    @Subscribe
    public void onMasterInfoEvent(DeviceMasterInfoEvent event) {
        if (event.getEventId() == 4194L) {
            // The loading dialog is dismissed before the branch, so it closes on every outcome.
            LoadingDialogUtils.dismissDialogByKey(4194);
            if (event.isSuccess()) {
                if (event.response().isSuccess()) {
                    CordovaUtils.newPage(this, "chamberList");
                } else if (event.response().getErrorCode().contains("GS_SMARTHOME_1009")) {
                    String confirmTitle = getString(R.string.device_scan_confirm_msg);
                    ConfirmDialog.newInstance(this, confirmTitle, "bindMaster")
                            .setButtonText(getString(R.string.device_scan_confirm_sure_button), getString(R.string.device_scan_confirm_cancel_button))
                            .setCallback(new DialogCallback() {
                                @Override
                                public void onConfirm(Object tag, Object data) {
                                    startCustomCaptureAcitivty();

                                }

                                @Override
                                public void onCancel(Object tag) {

                                }
                            }).show();
                } else {
                    ErrorCodeHelper.showResultError(this, event,
                            R.string.device_master_info_error);
                }
            } else {
                ErrorCodeHelper.showResultError(this, event,
                        R.string.device_master_info_error);
            }
        }
    }

    @PermissionRequest(requestCode = 2)
    public void startCustomCaptureAcitivty() {
        // Needs the camera permission. Code 2 serves both the permission request and
        // startActivityForResult; they return through different callbacks.
        if (PermissionUtils.hasPermission(this, Manifest.permission.CAMERA)) {
            Intent intent = new Intent(MainActivity.this, CustomCaptureActivity.class);
            startActivityForResult(intent, 2);
        } else {
            //权限请求加统一入口
            PermissionUtils.request(this, getString(R.string.permission_error_camera),
                    2,
                    Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwards results so PermissionUtils can call back into onPermissionsGranted and
        // onPermissionsDenied through this activity as its listener.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 用于底部菜单对应页面内容显示的主页面Fragment适配器
     */
    public class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            // Returns the same instances that the tab handlers and onMessage index, so pages and
            // list positions stay aligned.
            return MainActivity.this.fragments.get(index);
        }

        @Override
        public int getCount() {
            // A null list gives zero pages instead of throwing.
            return MainActivity.this.fragments == null ? 0 : MainActivity.this.fragments.size();
        }

    }

    @Override
    public void onMessage(String s, Object o) {
        // Forwards only when page 0 is a LifeCordovaFragment; any other page type means the
        // message is ignored.
        if (fragments.get(0) instanceof LifeCordovaFragment) {
            ((LifeCordovaFragment) fragments.get(0)).onMessage(s, o);
        }
    }
}
