package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for the ShareSDK (Mob) framework: PlatformActionListener, the callback of a platform
 * action such as sign-in. The stand-in never completes an action, so only onError is called.
 */
public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
