/*
 * Each call becomes a Parcel, made by start and filled with the call's arguments in order, and is
 * sent as a blocking transaction to remote. After the reply is checked for a remote exception it
 * is thrown away, so no call returns data. Codes 1, 2, 4 and 11 are the calls of
 * LocationServiceInterface, and codes 3, 5 to 8 and 10 are the navigation calls.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Sends LocationServiceInterface calls over a binder of another process; LocationServiceStub
 * reads them back in the same order.
 */
public final class LocationServiceProxy implements NavigationServiceInterface {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    /**
     * Both Parcels are recycled in finally, including when transact or readException throws, so
     * callers must not touch data after this returns.
     */
    private void call(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    private static Parcel start() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
    }

    @Override
    public final void setCallback(LocationServiceCallback callback) throws RemoteException {
        Parcel data = start();
        // A null callback is sent as a null binder, not as a missing argument, which keeps the
        // argument order the stub expects.
        data.writeStrongBinder(callback != null ? callback.asBinder() : null);
        call(1, data);
    }

    @Override
    public final void registerClient(int id) throws RemoteException {
        Parcel data = start();
        data.writeInt(id);
        call(2, data);
    }

    @Override
    public final void setNavigationEmulate(boolean emulate) throws RemoteException {
        Parcel data = start();
        data.writeInt(emulate ? 1 : 0);
        call(3, data);
    }

    @Override
    public final void unregisterClient(int id) throws RemoteException {
        Parcel data = start();
        data.writeInt(id);
        call(4, data);
    }

    @Override
    public final void stopNavigation() throws RemoteException {
        // Only the interface token is sent, because stopping takes no arguments.
        call(5, start());
    }

    @Override
    public final void updateRouteParams(Bundle bundle) throws RemoteException {
        Parcel data = start();
        // A nullable parcelable goes as a flag, then the object.
        if (bundle != null) {
            data.writeInt(1);
            // The flag written above comes first, so the receiver reads 1 or 0 before it knows
            // whether to read a Bundle.
            bundle.writeToParcel(data, 0);
        } else {
            data.writeInt(0);
        }
        call(6, data);
    }

    @Override
    public final void onBalloonTapped(int index) throws RemoteException {
        Parcel data = start();
        data.writeInt(index);
        call(7, data);
    }

    @Override
    public final void requestBBox(double distance, BBoxResult result) throws RemoteException {
        Parcel data = start();
        data.writeDouble(distance);
        // The result goes as a binder, and the service answers through it later rather than in
        // this call's reply.
        data.writeStrongBinder(result != null ? result.asBinder() : null);
        call(8, data);
    }

    @Override
    public final void requestStrings(StringsResult result) throws RemoteException {
        Parcel data = start();
        data.writeStrongBinder(result != null ? result.asBinder() : null);
        call(10, data);
    }

    @Override
    public final void onSettingChanged(String key) throws RemoteException {
        Parcel data = start();
        data.writeString(key);
        call(11, data);
    }
}
