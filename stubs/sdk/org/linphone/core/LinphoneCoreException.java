package org.linphone.core;

/**
 * Stand-in for the Linphone SDK: LinphoneCoreException, the checked exception the core throws
 * when an address cannot be parsed or an operation (invite, accept, proxy setup) fails.
 */
public class LinphoneCoreException extends Exception {

    private static final long serialVersionUID = 1L;

    public LinphoneCoreException(String detailMessage) {
        super(detailMessage);
    }
}
