package org.linphone.core;

/**
 * Stand-in for the Linphone SDK: CallDirection, whether a call was received or placed.
 */
public enum CallDirection {
    Incoming,
    Outgoing
}
