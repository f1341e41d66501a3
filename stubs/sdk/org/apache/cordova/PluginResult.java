package org.apache.cordova;

import org.json.JSONObject;

/**
 * Stand-in for Apache Cordova (Android framework): PluginResult, a plugin's answer to one call
 * from the page: a status, a message (JSON-encoded for the page) and whether the page's callback
 * stays open for more results.
 */
public class PluginResult {

    /** The statuses in Cordova's order: the page receives the ordinal. */
    public enum Status {
        NO_RESULT,
        OK,
        CLASS_NOT_FOUND_EXCEPTION,
        ILLEGAL_ACCESS_EXCEPTION,
        INSTANTIATION_EXCEPTION,
        MALFORMED_URL_EXCEPTION,
        IO_EXCEPTION,
        INVALID_ACTION,
        JSON_EXCEPTION,
        ERROR
    }

    private static final String[] STATUS_MESSAGES = new String[] {
            "No result",
            "OK",
            "Class not found",
            "Illegal access",
            "Instantiation error",
            "Malformed url",
            "IO error",
            "Invalid action",
            "JSON error",
            "Error"
    };

    private final int status;
    private final String encodedMessage;
    private boolean keepCallback = false;

    /**
     * The message is the status's own text, as in Cordova.
     */
    public PluginResult(Status status) {
        this(status, STATUS_MESSAGES[status.ordinal()]);
    }

    /**
     * Only string messages here; Cordova also has constructors for JSON, numbers, booleans and
     * binary data.
     */
    public PluginResult(Status status, String message) {
        this.status = status.ordinal();
        this.encodedMessage = message == null ? "null" : JSONObject.quote(message);
    }

    public void setKeepCallback(boolean keepCallback) {
        this.keepCallback = keepCallback;
    }

    public boolean getKeepCallback() {
        return keepCallback;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The message as JSON text, ready to be put into a script.
     */
    public String getMessage() {
        return encodedMessage;
    }
}
