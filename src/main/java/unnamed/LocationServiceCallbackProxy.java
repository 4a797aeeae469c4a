/*
 * Each report is packed into a Parcel that starts with the interface token and is sent as a
 * blocking transaction to remote. On the other side, LocationServiceCallback.onTransact reads it
 * back by the same code and argument order.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * LocationService's reports to a client in another process: each call goes over the client's
 * binder with LocationServiceCallback's transaction codes.
 */
public final class LocationServiceCallbackProxy extends LocationServiceCallback {
    /**
     * Must be set before any report is sent, because every call and asBinder use it.
     */
    public IBinder remote;

    /**
     * No connection is passed, because every report method below is overridden to go over remote
     * instead of the main-thread handler.
     */
    public LocationServiceCallbackProxy() {
        super(null);
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /**
     * Flags 0 make the transaction wait for the client's reply, and readException rethrows an
     * exception the client wrote there. The request Parcel is always recycled here, but the reply
     * is returned and the caller must recycle it.
     */
    private Parcel call(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } finally {
            data.recycle();
        }
    }

    private static Parcel start() {
        Parcel data = Parcel.obtain();
        // The token must match the one onTransact checks with enforceInterface before it reads any
        // argument.
        data.writeInterfaceToken("com.garvobex.galileo.services.ILocationServiceCallback");
        return data;
    }

    @Override
    public void setId(int id) throws RemoteException {
        Parcel data = start();
        data.writeInt(id);
        call(1, data).recycle();
    }

    @Override
    public void onLocation(Bundle bundle, byte[] pointData) throws RemoteException {
        Parcel data = start();
        data.writeBundle(bundle);
        data.writeByteArray(pointData);
        call(2, data).recycle();
    }

    @Override
    public void onTrackFileChanged(String fileName) throws RemoteException {
        Parcel data = start();
        data.writeString(fileName);
        call(3, data).recycle();
    }

    @Override
    public void onNavigationStateChanged(boolean enabled) throws RemoteException {
        Parcel data = start();
        // The boolean goes as an int, and onTransact reads any nonzero value as true.
        data.writeInt(enabled ? 1 : 0);
        call(4, data).recycle();
    }

    @Override
    public void onNavigationPoint(Bundle bundle) throws RemoteException {
        Parcel data = start();
        data.writeBundle(bundle);
        call(5, data).recycle();
    }

    @Override
    public void onRouteStatus(Bundle bundle) throws RemoteException {
        Parcel data = start();
        data.writeBundle(bundle);
        call(6, data).recycle();
    }

    @Override
    public void onNavigationStopped() throws RemoteException {
        call(9, start()).recycle();
    }

    @Override
    public void setSettingKeys(List<String> keys) throws RemoteException {
        Parcel data = start();
        data.writeStringList(keys);
        call(7, data).recycle();
    }

    @Override
    public Bundle getProperty(String key) throws RemoteException {
        Parcel data = start();
        data.writeString(key);
        // Code 8 has no case of its own in onTransact, so it falls to the default branch, which
        // writes getProperty's Bundle into the reply.
        Parcel reply = call(8, data);
        try {
            return reply.readBundle(getClass().getClassLoader());
        } finally {
            reply.recycle();
        }
    }
}
