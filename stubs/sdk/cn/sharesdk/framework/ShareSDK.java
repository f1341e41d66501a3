package cn.sharesdk.framework;

/**
 * Stand-in for the ShareSDK (Mob) third-party sign-in and share framework: ShareSDK, which hands
 * out a platform by name ("QQ", "Wechat"). Sign-in is not rebuilt; see Platform.
 */
public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
