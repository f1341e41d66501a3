package org.linphone.core;

/**
 * Stand-in for the Linphone SDK: PayloadType, one codec (MIME name and clock rate) known to the
 * core; whether it is enabled is kept by LinphoneCore.
 */
public class PayloadType {
    private final String mime;
    private final int rate;

    PayloadType(String mime, int rate) {
        this.mime = mime;
        this.rate = rate;
    }

    public String getMime() {
        return mime;
    }

    public int getRate() {
        return rate;
    }
}
