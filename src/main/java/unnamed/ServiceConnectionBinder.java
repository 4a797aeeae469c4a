/*
 * A concrete RemoteCallBase that passes its binder, string and int straight to the base
 * constructor and adds nothing else.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceConnectionBinder extends RemoteCallBase {
    public ServiceConnectionBinder(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
