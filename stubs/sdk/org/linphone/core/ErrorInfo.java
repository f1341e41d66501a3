package org.linphone.core;

/**
 * Stand-in for the Linphone SDK: ErrorInfo, the error details of a finished call.
 */
public interface ErrorInfo {

    Reason getReason();
}
