package cn.sharesdk.framework;

/**
 * Stand-in for the ShareSDK (Mob) framework: PlatformDb, the stored account of a signed-in
 * platform: empty unless a test named the user that signs in (ShareSDK.signInAs).
 */
public class PlatformDb {
    private final String userId;
    private final String userName;

    PlatformDb() {
        this(null, null);
    }

    PlatformDb(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Always null here, unlike ShareSDK's stored avatar.
     */
    public String getUserIcon() {
        return null;
    }
}
