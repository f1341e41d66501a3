package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ShareSDK (Mob) third-party sign-in and share framework: ShareSDK, which hands
 * out a platform by name ("QQ", "Wechat"). Sign-in is not rebuilt: a platform's client counts as
 * not installed, unless a test's own call to {@link #signInAs} names the user that signs in.
 */
public class ShareSDK {
    private static final Map<String, String[]> USERS = new HashMap<>();

    public static Platform getPlatform(String name) {
        String[] user = USERS.get(name);
        return new Platform(name, user == null ? new PlatformDb() : new PlatformDb(user[0], user[1]));
    }

    /**
     * For tests only: from now on, signing in on this platform signs in this user.
     */
    public static void signInAs(String platformName, String userId, String userName) {
        USERS.put(platformName, new String[]{userId, userName});
    }
}
