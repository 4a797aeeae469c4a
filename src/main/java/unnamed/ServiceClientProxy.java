/*
 * Makes a RemoteService from a binder, a descriptor and a code, all passed unchanged to
 * RemoteCallBase.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceClientProxy extends RemoteCallBase implements RemoteService {
    public ServiceClientProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
