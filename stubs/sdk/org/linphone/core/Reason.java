package org.linphone.core;

/**
 * Stand-in for the Linphone SDK: Reason, why a call ended or failed, as carried by ErrorInfo.
 */
public enum Reason {
    None,
    NoResponse,
    BadCredentials,
    Declined,
    NotFound,
    NotAnswered,
    Busy,
    Media,
    IOError,
    DoNotDisturb,
    Unauthorized,
    NotAcceptable,
    NoMatch,
    MovedPermanently,
    Gone,
    TemporarilyUnavailable,
    AddressIncomplete,
    NotImplemented,
    BadGateway,
    ServerTimeout,
    Unknown
}
