/*
 * Client-side Binder proxy that asks a remote broker for a service. getService writes the
 * callbacks binder and the request into a pooled Parcel, then runs a synchronous transaction on
 * the wrapped IBinder. It then surfaces any exception the remote side reported. Checked exceptions
 * from the transaction, such as RemoteException, pass out unchanged through rethrow.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class GmsServiceBrokerProxy implements IInterface {
    public final IBinder binder;

    public GmsServiceBrokerProxy(IBinder iBinder) {
        this.binder = iBinder;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.binder;
    }

    public final void getService(GmsCallbacks callbacks, ServiceRequest request) {
        try {
            Parcel parcelObtain = Parcel.obtain();
            Parcel parcelObtain2 = Parcel.obtain();
            try {
                parcelObtain.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
                parcelObtain.writeStrongBinder(callbacks);
                // The flag 1 tells the receiving side that a non-null request follows, which is
                // the usual AIDL encoding of a parcelable argument.
                parcelObtain.writeInt(1);
                ServiceRequestWriter.write(request, parcelObtain, 0);
                this.binder.transact(46, parcelObtain, parcelObtain2, 0);
                // Rethrows an exception that the remote side wrote into the reply. Flags 0 on
                // transact make the call wait for that reply.
                parcelObtain2.readException();
            } finally {
                // Recycling in finally returns both parcels to the pool, even when transact or
                // readException throws.
                parcelObtain2.recycle();
                parcelObtain.recycle();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, including checked ones such as RemoteException, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
