/*
 * Sends one request to a remote service as a Binder transaction and delivers its outcome through
 * this pending result. The variant fixed at construction chooses the transaction code. doExecute
 * builds the Parcel from the client's ServiceRequest and passes a ResultCallback2 built with this
 * object as the reply binder. setFailure accepts only a non-success status and passes that status
 * itself on as the failed result.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class ClientPendingResult extends BasePendingResult {
    /**
     * 0 sends transaction code 102; every other value takes the default branch and sends 103.
     */
    public final int variant;

    public ClientPendingResult(PendingResultDispatcher googleAPIClient, int variant) {
        super(googleAPIClient);
        Checks.checkNotNullWithMessage(googleAPIClient, "GoogleApiClient must not be null");

        this.variant = variant;
        Checks.checkNotNullWithMessage(ApiRegistry.api, "Api must not be null");
    }

    @Override
    public final ApiResult createFailedResult(Status status) {
        int variant = this.variant;
        return status;
    }

    // both variants send the same request and differ only in the transaction code
    public final void doExecute(com.google.android.gms.common.internal.a client) throws RemoteException {
        switch (this.variant) {
            case 0: {
                ServiceRequest request = (ServiceRequest) client;
                RemoteProxy service = (ServiceProxy) request.i();
                ResultCallback2 callback = new ResultCallback2(this, 0);
                Parcelable payload = request.payload;
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(service.descriptor);
                int version = ParcelCodec.version;
                // Write order is interface token, callback binder, presence flag, then payload;
                // the service side has to read in that same order.
                data.writeStrongBinder(callback);
                // A null payload is sent as a single 0; otherwise a 1 is followed by the payload's
                // own parcel form.
                if (payload == null) {
                    data.writeInt(0);
                } else {
                    data.writeInt(1);
                    payload.writeToParcel(data, 0);
                }

                service.transact(data, 102);
                return;
            }
            default: {
                ServiceRequest request = (ServiceRequest) client;
                RemoteProxy service = (ServiceProxy) request.i();
                ResultCallback2 callback = new ResultCallback2(this, 1);
                Parcelable payload = request.payload;
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(service.descriptor);
                int version = ParcelCodec.version;
                data.writeStrongBinder(callback);
                if (payload == null) {
                    data.writeInt(0);
                } else {
                    data.writeInt(1);
                    payload.writeToParcel(data, 0);
                }

                service.transact(data, 103);
                return;
            }
        }
    }

    public final void setFailure(Status status) {
        // Passes only when status.o is above zero; zero or below throws.
        Checks.checkArgument("Failed result must not be success", !(status.o <= 0));
        ApiResult result = createFailedResult(status);
        this.e(result);
    }
}
