package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The receiving side of BBoxResult: a Binder that the location service can call from its own
 * process (transaction 1 carries the box's four doubles), or directly when it runs in the app's.
 */
public abstract class ViewportListenerBase extends Binder implements BBoxResult {
    public static final String DESCRIPTOR = "com.garvobex.galileo.services.IBBoxResult";

    public ViewportListenerBase() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    protected final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            data.enforceInterface(DESCRIPTOR);
            onViewportChanged(data.readDouble(), data.readDouble(), data.readDouble(), data.readDouble());
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
