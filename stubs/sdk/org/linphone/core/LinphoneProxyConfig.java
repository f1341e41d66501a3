package org.linphone.core;

/**
 * Stand-in for the Linphone SDK: LinphoneProxyConfig, one SIP account on the core. The stand-in
 * core has no network and never registers, so its state stays RegistrationNone.
 */
public class LinphoneProxyConfig {
    private final String identity;
    private final LinphoneAddress address;

    LinphoneProxyConfig(String identity, LinphoneAddress address) {
        this.identity = identity;
        this.address = address;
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
        return LinphoneCore.RegistrationState.RegistrationNone;
    }
}
