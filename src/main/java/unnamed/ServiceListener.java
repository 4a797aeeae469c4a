package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.SparseArray;

import com.garvobex.galileo.services.LocationService;

import java.io.Serializable;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.functions.Function1;

/**
 * LocationService's source of settings (AppSettings.storageDelegate; CallbackDispatcher2 tag 10):
 * a setting's stored value, by preference key, is asked of the service's clients, which read their
 * own preferences.
 */
public final class ServiceListener implements Function1 {
    public final LocationService service;

    public ServiceListener(LocationService service) {
        this.service = service;
    }

    @Override
    public final Object invoke(Object input) {
        final LocationService locationService = this.service;

        String s2 = (String)input;
        ReentrantLock callbackLock = locationService.callbackLock;

        final SparseArray callbacks = locationService.callbacks;
        // The lock is held while the callbacks are walked, and it is released before
        // returning.
        callbackLock.lock();
        int j = 0;
        Serializable query = null;
        // The first callback that returns a non-null bundle supplies the result. If every
        // callback returns null, the result is null.
        try {
        while (j < callbacks.size()) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                Object callback = callbacks.valueAt(j);
                Bundle query2 = ((LocationServiceCallback)callback).getProperty(s2);
                if (query2 == null) {
                    ++j;
                    continue;
                }
                if (Build.VERSION.SDK_INT >= 33) {
                    // From API 33 on, the value is read with its class. Older
                    // releases read the "value" key with getSerializable.
                    query = query2.getSerializable("value", Serializable.class);
                }
                else {
                    query = query2.getSerializable("value");
                }
            }
            catch (RemoteException ex) {
                ex.printStackTrace();
                // A callback that throws RemoteException is dropped. The index is not
                // advanced, because the removal shifts the next callback into slot j.
                callbacks.removeAt(j);
                continue;
            }
            break;
        }
        } finally {
            callbackLock.unlock();
        }
        return query;
    }
}
