/*
 * Supplies the marker file for a pending push subscription (kind 0) or unsubscription (any other
 * kind), both placed under storagePrefix/push/apiKey of the registry's configuration.
 */
package unnamed;

import java.io.File;

import kotlin.jvm.functions.Function0;

// Devuelve el archivo pendiente de suscripción (kind 0) o de baja (otro kind), o null sin ruta de almacenamiento.
public final class PendingFileSupplier implements Function0{
    public final PushRegistry keyValueStore;
    public final int kind;

    public PendingFileSupplier(PushRegistry keyValueStore, int kind){
        this.kind=kind;
        this.keyValueStore=keyValueStore;
    }
    @Override
    public final Object invoke() {
        int kind = this.kind;
        PushRegistry keyValueStore;
        switch(kind) {
            case 0:
                keyValueStore = this.keyValueStore;
                AnalyticsConfig reg0 = keyValueStore.config;
                String basePath0= reg0.storagePrefix;
                // Without a storage prefix, null is returned instead of building a path with no
                // parent directory.
                if (basePath0==null)
                    return null;
                // For prefix /data/app and key k this gives
                // /data/app/push/k/push_subscription.pending.
                return new File(new File(new File(basePath0, "push"),reg0.apiKey), "push_subscription.pending");

            default:
                keyValueStore = this.keyValueStore;
                AnalyticsConfig reg1 = keyValueStore.config;
                String basePath1=reg1.storagePrefix;
                if (basePath1==null)
                    return null;
                File pendingFile = new File(new File(new File(basePath1, "push"),reg1.apiKey), "push_subscription.unregister.pending");
                return pendingFile;
        }
    }
}
