package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for the ShareSDK (Mob) framework: Platform, one sign-in platform. Sign-in is not
 * rebuilt: a request answers as on a device without the platform's client, with an error to the
 * listener, unless a test named the user that signs in (ShareSDK.signInAs).
 */
public class Platform {

    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;

    Platform(String name, PlatformDb db) {
        this.name = name;
        this.db = db;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Signs in and fetches the user's profile: the test's user, whose id comes back as openid and
     * unionid, or else an error saying the client is not installed. The user argument is ignored
     * (null asks for the signed-in user).
     */
    public void showUser(String user) {
        // Answers on the calling thread before returning; ShareSDK calls the listener later, off
        // that thread.
        if (listener == null) {
            return;
        }
        if (db.getUserId() == null) {
            listener.onError(this, ACTION_USER_INFOR, new Throwable(name + " client is not installed"));
        } else {
            HashMap<String, Object> res = new HashMap<>();
            res.put("openid", db.getUserId());
            res.put("unionid", db.getUserId());
            res.put("nickname", db.getUserName());
            listener.onComplete(this, ACTION_USER_INFOR, res);
        }
    }
}
