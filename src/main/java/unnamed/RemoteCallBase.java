package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Base of the Binder client proxies of this package: the remote binder, the interface descriptor
 * written before each call, and the transaction code the proxy uses.
 */
public class RemoteCallBase implements IInterface {
    public final IBinder remote;
    public final String descriptor;
    public final int transactionCode;

    public RemoteCallBase(IBinder remote, String descriptor, int transactionCode) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.transactionCode = transactionCode;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }
}
