/*
 * Runs the action a service registered for one setting, once a client reports that the setting
 * changed. The key is looked up in the service's SettingsObserver, and a key with no registered
 * action does nothing.
 */
package unnamed;

import com.garvobex.galileo.services.LocationService;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

/**
 * A setting LocationService observes changed in the client (onSettingChanged, TaskRunnable kind 19).
 */
public final class SettingChangedTask implements Runnable {
    public final LocationService service;
    public final String key;

    public SettingChangedTask(LocationService service, String key) {
        this.service = service;
        this.key = key;
    }

    @Override
    public final void run() {
                LocationService service = this.service;
                String key = this.key;
                SettingsObserver scope = service.getSettingsObserver();
                Pair pair = (Pair) scope.callbacks.get(key);
                if (pair != null) {
                    // The cached value is removed before the action is invoked, so the action
                    // cannot read the entry that was cached before the change.
                    AppSettings.cache.remove(key);
                    ((Function0) pair.getSecond()).invoke();
                }
    }
}
