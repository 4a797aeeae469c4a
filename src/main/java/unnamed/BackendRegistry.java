/*
 * Lazily creates and caches transport backends by name. On a cache miss, getBackend asks the
 * factory registry for a factory and builds the backend from a context made of the config holder's
 * Context, its two time sources and the name. It then caches the backend so later calls share it.
 */
package unnamed;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

public final class BackendRegistry {
    public final HashMap backends;
    public final VelocityPair factoryRegistry;
    public final DrawContextHolder config;

    public BackendRegistry(Context context, DrawContextHolder config) {
        VelocityPair registry = new VelocityPair(context, 5);
        this.backends = new HashMap();
        this.factoryRegistry = registry;
        this.config = config;
    }

    public final Backend getBackend(String str) {
        Object obj;
        // The whole check-and-create runs under the instance lock, so concurrent callers asking
        // for the same name get one shared backend.
        synchronized (this) {
            if (!this.backends.containsKey(str)) {
                CctBackendFactory factory = this.factoryRegistry.getFactory(str);
                if (factory == null) {
                    // Names with no factory return null and nothing is cached, so a later call
                    // asks the registry again.
                    return null;
                }
                DrawContextHolder holder = this.config;
                Backend backend = factory.create(new BackendContext((Context) holder.first, (TimeSource) holder.second, (TimeSource) holder.third, str));
                this.backends.put(str, backend);
                return backend;
            }
            obj = this.backends.get(str);
        }
        return (Backend) obj;
    }
}
