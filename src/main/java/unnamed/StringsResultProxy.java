/*
 * Forwards a StringsResult call to a binder in another process: onStrings writes the interface
 * token and the string array into a parcel and sends it as transaction 1.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** A StringsResult in another process, called over its binder (ServiceReplyCallback's transaction 1). */
public final class StringsResultProxy implements StringsResult {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onStrings(String[] strings) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(ServiceReplyCallback.DESCRIPTOR);
            data.writeStringArray(strings);
            // FLAG_ONEWAY makes transact return without waiting, so no reply parcel is passed; the
            // finally block recycles the parcel even when transact throws.
            remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
