/*
 * Walks config.xml with a pull parser, collecting feature entries and preferences; only feature,
 * param and preference tags are read here, so a content tag's start page is ignored, unlike
 * Cordova, which keeps it as the launch url.
 */
package org.apache.cordova;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Stand-in for Apache Cordova (Android framework): ConfigXmlParser, which reads the app's
 * res/xml/config.xml: each &lt;feature name="Service"&gt; with its &lt;param name="android-package"
 * value="plugin class"/&gt; (and optional &lt;param name="onload" value="true"/&gt;) becomes a
 * PluginEntry, each &lt;preference name value/&gt; a preference.
 */
public class ConfigXmlParser {

    private static final String TAG = "ConfigXmlParser";

    private final CordovaPreferences prefs = new CordovaPreferences();
    private final ArrayList<PluginEntry> pluginEntries = new ArrayList<>();

    public CordovaPreferences getPreferences() {
        return prefs;
    }

    public ArrayList<PluginEntry> getPluginEntries() {
        return pluginEntries;
    }

    /**
     * Leaves no plugins and no preferences when the app has no res/xml/config.xml.
     */
    public void parse(Context context) {
        int id = context.getResources().getIdentifier("config", "xml", context.getPackageName());
        if (id == 0) {
            Log.e(TAG, "res/xml/config.xml is missing!");
            return;
        }
        XmlResourceParser xml = context.getResources().getXml(id);
        try {
            String service = null;
            String pluginClass = null;
            boolean onload = false;
            int eventType = xml.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String name = xml.getName();
                    if ("feature".equals(name)) {
                        service = xml.getAttributeValue(null, "name");
                        pluginClass = null;
                        onload = false;
                    } else if ("param".equals(name) && service != null) {
                        String paramName = xml.getAttributeValue(null, "name");
                        // Only "android-package" names the class here; Cordova also accepts
                        // "package".
                        if ("android-package".equals(paramName)) {
                            pluginClass = xml.getAttributeValue(null, "value");
                        } else if ("onload".equals(paramName)) {
                            onload = "true".equals(xml.getAttributeValue(null, "value"));
                        }
                    } else if ("preference".equals(name)) {
                        prefs.set(xml.getAttributeValue(null, "name"), xml.getAttributeValue(null, "value"));
                    }
                } else if (eventType == XmlPullParser.END_TAG && "feature".equals(xml.getName())) {
                    pluginEntries.add(new PluginEntry(service, pluginClass, onload));
                    service = null;
                }
                eventType = xml.next();
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e(TAG, "res/xml/config.xml could not be read", e);
        } finally {
            xml.close();
        }
    }
}
