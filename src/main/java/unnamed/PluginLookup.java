/*
 * Fetches a required plugin instance from a request's attributes, where the plugin registry is
 * stored under registryKey. The method either returns a non-null plugin or throws, so callers need
 * no null check.
 */
package unnamed;

public abstract class PluginLookup {
    /**
     * Attribute key for the per-application plugin registry that requirePlugin looks up.
     */
    public static final PluginKey registryKey = new PluginKey("ApplicationPluginRegistry");

    public static final Object requirePlugin(RequestData requestData) {
        PluginKeyType key = PluginConstants.DEFAULT_KEY;
        PluginStore pluginStore = (PluginStore) requestData.attributes.get(registryKey);
        Object plugin;
        // A request with no registry and a registry without this plugin both end as null and raise
        // the same "not installed" error.
        if (pluginStore != null) {
            plugin = pluginStore.get(key.getKey());
        } else {
            plugin = null;
        }
        if (plugin == null) {
            throw new IllegalStateException("Plugin " + key + " is not installed. Consider using `install("
                    + PluginConstants.installHint + ")` in client config first.");
        }
        return plugin;
    }
}
