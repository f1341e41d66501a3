package cn.sharesdk.framework;

/**
 * Stand-in for the ShareSDK (Mob) framework: Platform, one sign-in platform. Sign-in is not
 * rebuilt: a request answers as on a device without the platform's client, with an error to the
 * listener, so no account is ever signed in and the platform's PlatformDb stays empty.
 */
public class Platform {

    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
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
     * Signs in and fetches the user's profile in the real SDK; here it reports that the client is
     * not installed. The user argument is ignored (null asks for the signed-in user).
     */
    public void showUser(String user) {
        if (listener != null) {
            listener.onError(this, ACTION_USER_INFOR, new Throwable(name + " client is not installed"));
        }
    }
}
