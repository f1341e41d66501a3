package org.linphone.core;

/**
 * Stand-in for the Linphone SDK: LinphoneChatRoom, the conversation with one peer address. No peer
 * of the stand-in core reads messages, so a sent message is reported NotDelivered at once.
 */
public class LinphoneChatRoom {

    LinphoneChatRoom() {
    }

    public LinphoneChatMessage createLinphoneChatMessage(String message) {
        return new LinphoneChatMessage(message);
    }

    public void sendMessage(LinphoneChatMessage message, LinphoneChatMessage.StateListener listener) {
        // Only NotDelivered, at once; the SDK first reports InProgress.
        listener.onLinphoneChatMessageStateChanged(message, LinphoneChatMessage.State.NotDelivered);
    }
}
