package org.linphone.core;

/**
 * Stand-in for the Linphone SDK: LinphoneChatMessage, a text message created by a chat room.
 */
public class LinphoneChatMessage {
    /**
     * Kept for the message's lifetime; nothing reads it, since the stand-in never delivers it.
     */
    private final String text;

    /**
     * Delivery states; the stand-in core has no network, so it only ever reports NotDelivered.
     */
    public enum State {
        NotDelivered
    }

    /**
     * Told about every delivery state change of a sent message.
     */
    public interface StateListener {
        void onLinphoneChatMessageStateChanged(LinphoneChatMessage msg, State state);
    }

    LinphoneChatMessage(String text) {
        this.text = text;
    }
}
