package org.linphone.core;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Linphone SDK: LpConfig, the core's ini-style settings ([section] then
 * key=value lines). It is loaded from the user config file and then the factory file, whose
 * values win; changes stay in memory.
 */
public class LpConfig {
    private final Map<String, Map<String, String>> sections = new HashMap<String, Map<String, String>>();

    /**
     * A null path or a file that cannot be read is skipped.
     */
    LpConfig(String userConfig, String factoryConfig) {
        read(userConfig);
        read(factoryConfig);
    }

    private void read(String path) {
        if (path == null) {
            return;
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
            try {
                String section = null;
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    if (line.startsWith("[") && line.endsWith("]")) {
                        section = line.substring(1, line.length() - 1).trim();
                    } else if (section != null && !line.startsWith("#") && line.indexOf('=') > 0) {
                        int eq = line.indexOf('=');
                        setString(section, line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            // Like the real core, a missing config file just leaves the defaults in place.
        }
    }

    public String getString(String section, String key, String defaultValue) {
        Map<String, String> values = sections.get(section);
        String value = values != null ? values.get(key) : null;
        return value != null ? value : defaultValue;
    }

    public void setString(String section, String key, String value) {
        Map<String, String> values = sections.get(section);
        if (values == null) {
            values = new HashMap<String, String>();
            sections.put(section, values);
        }
        values.put(key, value);
    }

    /**
     * A value that is not a number gives the default.
     */
    public int getInt(String section, String key, int defaultValue) {
        String value = getString(section, key, null);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public void setInt(String section, String key, int value) {
        setString(section, key, String.valueOf(value));
    }

    /**
     * Stored as 1 or 0; any non-zero number reads as true.
     */
    public boolean getBool(String section, String key, boolean defaultValue) {
        return getInt(section, key, defaultValue ? 1 : 0) != 0;
    }

    public void setBool(String section, String key, boolean value) {
        setInt(section, key, value ? 1 : 0);
    }
}
