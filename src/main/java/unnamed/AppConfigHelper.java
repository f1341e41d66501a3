package unnamed;

import com.cynonex.o2o.resident.event.resident.bean.AppConfigBean;

/**
 * Reads the sections of the app configuration that {@link AppConfig} holds. Each getter gives
 * null while no configuration has arrived or the section is missing from it.
 */
public class AppConfigHelper {
    private static final AppConfigHelper INSTANCE = new AppConfigHelper();

    public static AppConfigHelper getInstance() {
        return INSTANCE;
    }

    private AppConfigHelper() {
    }

    public static boolean hasConfig() {
        // The first call may parse the stored JSON.
        return AppConfig.getInstance().getConfig() != null;
    }

    public static AppConfigBean.Share getShareConfig() {
        AppConfigBean config = AppConfig.getInstance().getConfig();
        return config == null ? null : config.getShare();
    }

    public static AppConfigBean.Push getPushConfig() {
        AppConfigBean config = AppConfig.getInstance().getConfig();
        return config == null ? null : config.getPush();
    }

    public static AppConfigBean.Credits getCreditsConfig() {
        AppConfigBean config = AppConfig.getInstance().getConfig();
        return config == null ? null : config.getCredits();
    }

    public static AppConfigBean.QiNiu getQiniuConfig() {
        AppConfigBean config = AppConfig.getInstance().getConfig();
        return config == null ? null : config.getQiNiu();
    }

    /** The QQ sign-in and share keys. */
    public AppConfigBean.QQShare getQqShare() {
        // Null when there is no configuration, no share section, or no QQ entry in it.
        AppConfigBean.Share share = getShareConfig();
        return share == null ? null : share.getQqShare();
    }
}
