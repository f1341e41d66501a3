package org.linphone.core;

/**
 * Stand-in for the Linphone SDK: LinphoneProxyConfig, one SIP account on the core, with the
 * registration state the core gave it (RegistrationNone until the core registers it).
 */
public class LinphoneProxyConfig {
    private final String identity;
    private final LinphoneAddress address;
    private final boolean registerEnabled;
    private volatile LinphoneCore.RegistrationState state = LinphoneCore.RegistrationState.RegistrationNone;

    LinphoneProxyConfig(String identity, LinphoneAddress address, boolean registerEnabled) {
        this.identity = identity;
        this.address = address;
        this.registerEnabled = registerEnabled;
    }

    boolean registerEnabled() {
        return registerEnabled;
    }

    void setState(LinphoneCore.RegistrationState state) {
        this.state = state;
    }

    public String getIdentity() {
        return identity;
    }

    /**
     * The identity as an address.
     */
    public LinphoneAddress getAddress() {
        return address;
    }

    public LinphoneCore.RegistrationState getState() {
        return state;
    }
}
