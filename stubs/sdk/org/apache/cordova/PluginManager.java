package org.apache.cordova;

import android.util.Log;

import org.json.JSONException;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Apache Cordova (Android framework): PluginManager, which keeps a web view's plugins
 * by service name, creates each one on its first call (or at start when its entry says onload),
 * dispatches the page's exec calls to them and passes them the host's lifecycle and messages.
 */
public class PluginManager {

    private static final String TAG = "PluginManager";

    private final CordovaWebView app;
    private final CordovaInterface ctx;
    private final Map<String, PluginEntry> entryMap = new LinkedHashMap<>();
    private final Map<String, CordovaPlugin> pluginMap = new LinkedHashMap<>();

    public PluginManager(CordovaWebView cordovaWebView, CordovaInterface cordova, Collection<PluginEntry> pluginEntries) {
        this.app = cordovaWebView;
        this.ctx = cordova;
        for (PluginEntry entry : pluginEntries) {
            entryMap.put(entry.service, entry);
        }
    }

    /**
     * Creates the plugins whose entry says onload.
     */
    public void init() {
        // Only creates the onload plugins. Cordova's init first pauses, destroys and drops any
        // plugins already created.
        for (PluginEntry entry : entryMap.values()) {
            if (entry.onload) {
                getPlugin(entry.service);
            }
        }
    }

    /**
     * Runs one call from the page. An unknown service answers CLASS_NOT_FOUND_EXCEPTION, an action
     * the plugin does not know INVALID_ACTION, arguments that do not parse JSON_EXCEPTION, and
     * any other failure an error with its message.
     */
    public void exec(String service, String action, String callbackId, String rawArgs) {
        CordovaPlugin plugin = getPlugin(service);
        if (plugin == null) {
            Log.d(TAG, "exec() call to unknown plugin: " + service);
            app.sendPluginResult(new PluginResult(PluginResult.Status.CLASS_NOT_FOUND_EXCEPTION), callbackId);
            return;
        }
        CallbackContext callbackContext = new CallbackContext(callbackId, app);
        try {
            boolean wasValidAction = plugin.execute(action, rawArgs, callbackContext);
            if (!wasValidAction) {
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
            }
        } catch (JSONException e) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
        } catch (Exception e) {
            Log.e(TAG, "Uncaught exception from plugin", e);
            callbackContext.error(e.getMessage());
        }
    }

    /**
     * The service's plugin, created on first use; null when no entry names the service or its
     * class cannot be created.
     */
    public CordovaPlugin getPlugin(String service) {
        CordovaPlugin plugin = pluginMap.get(service);
        if (plugin == null) {
            PluginEntry entry = entryMap.get(service);
            if (entry == null) {
                return null;
            }
            try {
                plugin = (CordovaPlugin) Class.forName(entry.pluginClass).newInstance();
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, "Error adding plugin " + entry.pluginClass, e);
                return null;
            }
            plugin.privateInitialize(ctx, app);
            pluginMap.put(service, plugin);
        }
        return plugin;
    }

    /**
     * Offers the message to each created plugin, then to the host; the first non-null answer is
     * returned.
     */
    public Object postMessage(String id, Object data) {
        for (CordovaPlugin plugin : pluginMap.values()) {
            Object obj = plugin.onMessage(id, data);
            if (obj != null) {
                return obj;
            }
        }
        return ctx.onMessage(id, data);
    }

    public void onStart() {
        for (CordovaPlugin plugin : pluginMap.values()) {
            plugin.onStart();
        }
    }

    public void onPause(boolean multitasking) {
        for (CordovaPlugin plugin : pluginMap.values()) {
            plugin.onPause(multitasking);
        }
    }

    public void onResume(boolean multitasking) {
        for (CordovaPlugin plugin : pluginMap.values()) {
            plugin.onResume(multitasking);
        }
    }

    public void onStop() {
        for (CordovaPlugin plugin : pluginMap.values()) {
            plugin.onStop();
        }
    }

    public void onDestroy() {
        for (CordovaPlugin plugin : pluginMap.values()) {
            plugin.onDestroy();
        }
    }
}
