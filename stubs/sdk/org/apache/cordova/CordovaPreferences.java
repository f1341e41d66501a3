package org.apache.cordova;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Apache Cordova (Android framework): CordovaPreferences, the &lt;preference&gt;
 * values of res/xml/config.xml, names in lower case.
 */
public class CordovaPreferences {

    private final Map<String, String> prefs = new HashMap<>();

    public void set(String name, String value) {
        prefs.put(name.toLowerCase(), value);
    }
}
