package com.cynonex.voip.sdk;

/**
 * Base of the SDK's typed state constants (account state, call state, call direction, end reason):
 * each constant is one shared instance with a number and a readable name. Constants are compared
 * by identity; toString gives the name.
 */
public class EVVoipState {
    private final int value;
    private final String stringValue;

    /**
     * Protected, so only subclasses declare constants. There is no equals, so two instances with
     * the same value still differ.
     */
    protected EVVoipState(int value, String stringValue) {
        this.value = value;
        this.stringValue = stringValue;
    }

    @Override
    public String toString() {
        return stringValue;
    }
}
