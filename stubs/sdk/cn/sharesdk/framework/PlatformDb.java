package cn.sharesdk.framework;

/**
 * Stand-in for the ShareSDK (Mob) framework: PlatformDb, the stored account of a signed-in
 * platform. No sign-in ever happens with the stand-in, so every value is null.
 */
public class PlatformDb {

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }
}
