/*
 * Exposes RemoteService over a binder, passing all constructor arguments unchanged to the base.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceBinderProxy extends RemoteCallBase implements RemoteService {
    public ServiceBinderProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

}
