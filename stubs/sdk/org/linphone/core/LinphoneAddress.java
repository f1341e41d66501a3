package org.linphone.core;

/**
 * Stand-in for the Linphone SDK: LinphoneAddress, a parsed SIP address
 * (sip:user@domain[:port], URI parameters dropped) plus an optional display name.
 */
public class LinphoneAddress {
    private final String scheme;
    private final String userName;
    private final String hostPort;
    private final String domain;
    private String displayName;

    /**
     * @throws LinphoneCoreException when the text is not a sip: or sips: URI with a host
     */
    LinphoneAddress(String uri) throws LinphoneCoreException {
        int colon = uri.indexOf(':');
        String s = colon > 0 ? uri.substring(0, colon) : "";
        // A name-addr such as "Door" <sip:1001@host> is rejected here, though the SDK parses it.
        if (!s.equals("sip") && !s.equals("sips")) {
            throw new LinphoneCoreException("Cannot parse address [" + uri + "]");
        }
        String rest = uri.substring(colon + 1);
        int semicolon = rest.indexOf(';');
        if (semicolon >= 0) {
            rest = rest.substring(0, semicolon);
        }
        int at = rest.lastIndexOf('@');
        String hp = rest.substring(at + 1);
        if (hp.isEmpty() || hp.startsWith(":")) {
            throw new LinphoneCoreException("Cannot parse address [" + uri + "]");
        }
        scheme = s;
        userName = at >= 0 ? rest.substring(0, at) : null;
        hostPort = hp;
        int portColon = hp.indexOf(':');
        domain = portColon >= 0 ? hp.substring(0, portColon) : hp;
    }

    public String getUserName() {
        return userName;
    }

    public String getDomain() {
        return domain;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    /**
     * The URI without display name, e.g. "sip:1001@example.org:5060".
     */
    public String asStringUriOnly() {
        return scheme + ":" + (userName != null ? userName + "@" : "") + hostPort;
    }
}
