/*
 * Keeps the signed-in user's state in one shared instance: account and token, the selected house
 * and wave, viop info, and optional community overrides. login and updateAccount copy the
 * account's phone number and token into AppConfig. login also stores the device id and posts a
 * HouseDetailEvent, while logout clears the in-memory state and the stored token and calls logout
 * on VoipManager and stop on PushService2. The community getters prefer the manually chosen value
 * and fall back to fields of the current house.
 */
package unnamed;

import android.content.Context;

import com.cynonex.o2o.db.resident.Account;
import com.cynonex.o2o.db.resident.ThirdPartyInfo;
import com.cynonex.o2o.resident.event.resident.BulterModuleEvent;
import com.cynonex.o2o.resident.event.resident.HouseDetailEvent;
import com.cynonex.o2o.resident.event.resident.MonitorViopInfoEvent;
import com.cynonex.o2o.resident.event.resident.bean.HouseBean;
import com.cynonex.o2o.resident.event.resident.bean.ViopBean;
import com.cynonex.o2o.resident.event.resident.bean.WaveBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地会话管理
 */
public class UserSession {
    private static UserSession instance = null;
    private Context context = null;
    private String token = "";

    /**
     * 当前选择小区的code
     */
    private String communityCode = null;

    /**
     * 当前选择小区的id(app存储的id)
     */
    private String communityId = null;

    /**
     * 当前用户的登陆信息
     */
    private Account account = null;

    /**
     * viop的连接信息
     */
    private ViopBean viopInfo = null;
    /**
     * 当前选择的房间
     */
    private HouseBean house = null;
    /**
     * 当前选择的楼号单元号
     */
    private WaveBean wave = null;

    public static UserSession getInstance() {
        if (null == instance) {
            instance = new UserSession();
        }

        return instance;
    }

    private UserSession() {
    }

    /**
     * Must be set before login and logout, which pass it to DeviceUtils and PushService2.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 登陆
     *
     * @param account 账户
     */
    public void login(Account account) {
        // Throws NullPointerException on a null account. The phone number and then the device id
        // are each passed to AppConfig.save, and the HouseDetailEvent is delivered later on the
        // main thread through postEvent.
        this.token = account.getToken();
        this.account = account;
        AppConfig.getInstance().save(account.getPhonenum());
        AppConfig.getInstance().setToken(token);
        String deviceId = DeviceUtils.getDeviceId(context);
        AppConfig.getInstance().save(deviceId);
        ResidentManager.getInstance().postEvent(HouseDetailEvent.createEvent(260L, true));
    }

    /**
     * Stores the same values as login, but without saving the device id or posting any event.
     */
    public void updateAccount(Account account) {
        this.account = account;
        this.token = account.getToken();
        this.account = account;
        AppConfig.getInstance().save(account.getPhonenum());
        AppConfig.getInstance().setToken(token);
    }

    /**
     * 更新VoipBean
     */
    public void setViopInfo(ViopBean b) {
        viopInfo = b;
    }

    /**
     * communityCode, communityId and wave are left as they are; getToken will then reload from
     * AppConfig because the token is blank.
     */
    public void logout() {
        account = null;
        house = null;
        viopInfo = null;
        token = "";
        AppConfig.getInstance().setToken(token);
        VoipManager.getInstance().logout();
        PushService2.getInstance().stop(context);
    }

    /**
     * 处理认证失败信息
     *
     * @param event 事件
     */
    @Subscribe
    public void AuthFailResponse(MessageHolder event) {
        // Any MessageHolder delivered here ends the session through logout.
        logout();
    }

    public String getToken() {
        // A null or whitespace-only token triggers a reload from AppConfig on each call until a
        // non-blank value comes back.
        if (token == null || token.trim().equals("")) {
            token = AppConfig.getInstance().getToken();
        }

        return this.token;
    }

    public ViopBean getViopInfo() {
        return viopInfo;
    }

    public Account getAccount() {
        return account;
    }

    /**
     * Returns null when there is no account or info list, or when no entry's app id equals the
     * fixed string "1003".
     */
    public ThirdPartyInfo getThirdPartyQQInfo() {
        List<ThirdPartyInfo> userinfos = getQQThirdPartyInfos();
        if (null != userinfos) {
            for (ThirdPartyInfo userinfo : userinfos) {
                if ("1003".equals(userinfo.getAppId())) {
                    return userinfo;
                }
            }
        }

        return null;
    }

    public ThirdPartyInfo getThirdPartyWechatInfo() {
        List<ThirdPartyInfo> userinfos = getWechatThirdPartyInfos();
        if (null != userinfos) {
            for (ThirdPartyInfo userinfo : userinfos) {
                if ("1003".equals(userinfo.getAppId())) {
                    return userinfo;
                }
            }
        }

        return null;
    }

    /**
     * Returns null, not an empty list, when there is no account or info list; an empty list means
     * no entry matched the platform.
     */
    public List<ThirdPartyInfo> getQQThirdPartyInfos() {
        List<ThirdPartyInfo> userinfos = null;
        if (null != account && null != account.getThirdPartyInfoList()) {
            userinfos = new ArrayList<>();
            for (ThirdPartyInfo userinfo : account.getThirdPartyInfoList()) {
                if (userinfo.getPlatform().equals("QQ")) {
                    userinfos.add(userinfo);
                }
            }

        }

        return userinfos;
    }

    public List<ThirdPartyInfo> getWechatThirdPartyInfos() {
        List<ThirdPartyInfo> userinfos = null;
        if (null != account && null != account.getThirdPartyInfoList()) {
            userinfos = new ArrayList<>();
            for (ThirdPartyInfo userinfo : account.getThirdPartyInfoList()) {
                if (userinfo.getPlatform().equals("Wechat")) {
                    userinfos.add(userinfo);
                }
            }

        }

        return userinfos;
    }

    public String getPhoneNumber() {
        return null == account ? null : account.getPhonenum();
    }

    /**
     * 获取用户小区id
     * 1.如果用户选择了其他小区，则该 小区id
     * 2.否则获取house中的小区id
     */
    public String getCommunityId2() {
        // A manually chosen id wins; otherwise the id comes from the house's construction, or is
        // null if either is missing.
        if (null == communityId) {
            return getHouseCommunityId();
        }
        return communityId;
    }

    /**
     * 设置用户选择其他小区的 存储id
     */
    public void setCommunityId(String appCommunityId) {
        this.communityId = appCommunityId;
    }

    /**
     * 获取当前用户的小区code
     * 1.优先获取手动选择的小区code
     * 2.获取house中的小区code
     */
    public String getCommunityCode() {
        // Falls back to the house's community code, not to its construction as getCommunityId2
        // does.
        if (null == communityCode) {
            return getHouseCommunityCode();
        }
        return communityCode;
    }

    /**
     * 设置当前用户的小区code
     */
    public void setCommunityCode(String appCommunityCode) {
        this.communityCode = appCommunityCode;
    }

    /**
     * 获取当前房间的信息
     */
    public HouseBean getHouse() {
        return house;
    }

    /**
     * 当前房间的id
     */
    public String getHouseId() {
        return null == house ? null : house.getId();
    }

    public String getHouseCommunityId() {
        return null == house || null == house.getConstruction() ? null : house.getConstruction().getCommunityId();
    }

    public String getHouseCommunityCode() {
        return null == house || null == house.getCommunity() ? null : house.getCommunity().getCode();
    }

    public String getCommunityName() {
        return null == house || null == house.getCommunity() ? null : house.getCommunity().getName();
    }

    public String getHouseAddress() {
        // Returns the house address only when the house has a community object.
        return null == house || null == house.getCommunity() ? null : house.getAddr();
    }

    /**
     * 添加当前房间
     */
    public void setHouse(HouseBean b) {
        // Any previously chosen wave is cleared. A null house skips the two requests, but
        // HouseChangeEvent is posted on the main-thread bus either way.
        house = b;
        setWave((WaveBean) null);
        if (null != house) {
            // 获取viop信息
            // 更新社区
            ResidentManager.getInstance().postEvent(MonitorViopInfoEvent.createRequest(57L));
            // The community id passed here comes from the new house, not from a manual override.
            ResidentManager.getInstance().postEvent(BulterModuleEvent.createEvent(261L, getHouseCommunityId(), null, null));
        }
        EventBusManager.getInstance().postMain(new HouseChangeEvent());
    }

    public WaveBean getWave() {
        return wave;
    }

    public void setWave(WaveBean b) {
        wave = b;
    }

    public Context getContext() {
        return context;
    }
}
