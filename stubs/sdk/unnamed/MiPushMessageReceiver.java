package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Xiaomi push SDK: its message receiver base, which the app subclasses to receive
 * messages, notification events and command results. It hands the broadcasts the Xiaomi push
 * service sends to its callbacks: "com.xiaomi.mipush.MESSAGE_ARRIVED" with the MiPushMessage
 * "key_message" to onNotificationMessageArrived, "com.xiaomi.mipush.RECEIVE_MESSAGE" with the
 * MiPushCommandMessage "key_command" to onCommandResult. By default each callback does nothing.
 */
public abstract class MiPushMessageReceiver extends BroadcastReceiver {

    /**
     * Unlike the real SDK, this stub never calls the pass-through, click or register-result
     * callbacks.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.xiaomi.mipush.MESSAGE_ARRIVED".equals(intent.getAction())) {
            onNotificationMessageArrived(context, (MiPushMessage) intent.getSerializableExtra("key_message"));
        } else if ("com.xiaomi.mipush.RECEIVE_MESSAGE".equals(intent.getAction()) && intent.hasExtra("key_command")) {
            onCommandResult(context, (MiPushCommandMessage) intent.getSerializableExtra("key_command"));
        }
    }

    public void onReceiveMessage(Context context, MiPushMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
