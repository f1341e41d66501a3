package org.linphone.core;

/**
 * Stand-in for the Linphone SDK: LinphoneInfoMessage, a SIP INFO message carrying one content,
 * made by LinphoneCore.createInfoMessage.
 */
public class LinphoneInfoMessage {
    private LinphoneContent content;

    LinphoneInfoMessage() {
    }

    public void setContent(LinphoneContent content) {
        this.content = content;
    }

    public LinphoneContent getContent() {
        return content;
    }
}
