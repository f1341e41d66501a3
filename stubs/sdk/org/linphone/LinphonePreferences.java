package org.linphone;

import android.content.Context;

import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneProxyConfig;

/**
 * Stand-in for the Linphone SDK: LinphonePreferences, the app-level settings (device ringtone) and the
 * AccountBuilder that adds a SIP account to the core. Settings are kept in memory.
 */
public class LinphonePreferences {
    private static LinphonePreferences instance;

    private boolean deviceRingtoneEnabled = true;

    private LinphonePreferences() {
    }

    public static synchronized LinphonePreferences instance() {
        if (instance == null) {
            instance = new LinphonePreferences();
        }
        return instance;
    }

    /**
     * The stand-in keeps its settings in memory, so it needs no context.
     */
    public void setContext(Context c) {
    }

    public void enableDeviceRingtone(boolean enable) {
        deviceRingtoneEnabled = enable;
    }

    public boolean isDeviceRingtoneEnabled() {
        return deviceRingtoneEnabled;
    }

    /**
     * No ringtone is ever chosen in the stand-in, so the given default is returned.
     */
    public String getRingtone(String defaultRingtone) {
        return defaultRingtone;
    }

    /**
     * Collects one account's fields and adds it to the core as the default account.
     */
    public static class AccountBuilder {
        private final LinphoneCore lc;
        private String username;
        private String password;
        private String displayName;
        private String domain;
        private String proxy;
        private String expire;

        public AccountBuilder(LinphoneCore lc) {
            this.lc = lc;
        }

        public AccountBuilder setUsername(String username) {
            this.username = username;
            return this;
        }

        /**
         * Kept with the builder only: the stand-in core never registers, so it needs no
         * credentials.
         */
        public AccountBuilder setPassword(String password) {
            this.password = password;
            return this;
        }

        public AccountBuilder setDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public AccountBuilder setDomain(String domain) {
            this.domain = domain;
            return this;
        }

        /**
         * "host[:port]", with or without "sip:"; when unset the domain is the proxy.
         */
        public AccountBuilder setProxy(String proxy) {
            this.proxy = proxy;
            return this;
        }

        /**
         * Registration period in seconds; kept with the builder only, like the password.
         */
        public AccountBuilder setExpires(String expire) {
            this.expire = expire;
            return this;
        }

        /**
         * The identity is sip:username@domain carrying the display name.
         *
         * @throws LinphoneCoreException when the identity is not a valid SIP address
         */
        public void saveNewAccount() throws LinphoneCoreException {
            String identity = "sip:" + username + "@" + domain;
            String proxyUri = proxy == null ? "sip:" + domain : (proxy.startsWith("sip:") ? proxy : "sip:" + proxy);
            // Registration is always on and no auth info is added, unlike the real builder, which
            // also adds the password as auth info and sets the expiry.
            LinphoneProxyConfig cfg = lc.createProxyConfig(identity, proxyUri, null, true);
            cfg.getAddress().setDisplayName(displayName);
            lc.addProxyConfig(cfg);
            lc.setDefaultProxyConfig(cfg);
        }
    }
}
