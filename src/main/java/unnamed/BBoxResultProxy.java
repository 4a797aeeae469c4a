/*
 * Sends a viewport box to a BBoxResult that lives in another process. The interface token is
 * written first, then x, y, width and height in that order, and the parcel goes out as transaction
 * 1.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A BBoxResult in another process, called over its binder (ViewportListenerBase's transaction 1).
 */
public final class BBoxResultProxy implements BBoxResult {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onViewportChanged(double x, double y, double width, double height) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(ViewportListenerBase.DESCRIPTOR);
            data.writeDouble(x);
            data.writeDouble(y);
            data.writeDouble(width);
            data.writeDouble(height);
            // FLAG_ONEWAY returns without waiting for the other side, so no reply parcel is
            // passed.
            remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            // The parcel is recycled even when transact throws.
            data.recycle();
        }
    }
}
