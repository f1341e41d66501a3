package org.apache.cordova;

/**
 * Stand-in for Apache Cordova (Android framework): PluginEntry, one &lt;feature&gt; of
 * res/xml/config.xml: the service name the page calls, the plugin class that serves it, and
 * whether it starts with the web view.
 */
public class PluginEntry {

    public final String service;
    public final String pluginClass;
    public final boolean onload;

    public PluginEntry(String service, String pluginClass, boolean onload) {
        this.service = service;
        this.pluginClass = pluginClass;
        this.onload = onload;
    }
}
