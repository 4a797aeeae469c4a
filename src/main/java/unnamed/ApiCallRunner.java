/*
 * Runs a client pending result's remote call against a connected client and turns failures into
 * failure statuses on that result. runCall executes the task. A RemoteException becomes a status 8
 * failure, and a DeadObjectException is also rethrown to the caller. A RuntimeException goes
 * through failWith, which builds a status 10 failure from the exception's class name and message.
 * storeResult records the task with a boolean in the holder's pending map and registers a callback
 * on the task.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Map;

public final class ApiCallRunner extends BaseApiCallback {
    public final ClientPendingResult task;

    public ApiCallRunner(ClientPendingResult task) {
        super(1);
        this.task = task;
    }

    @Override
    public final void setFailure(Status status) {
        // An IllegalStateException from the task is logged and swallowed, so reporting a failure
        // does not throw out of this method.
        try {
            this.task.setFailure(status);
        } catch (IllegalStateException e) {
            Log.w("ApiCallRunner", "Exception reporting failure", e);
        }
    }

    @Override
    public final void failWith(Exception exception) {
        String exceptionName = exception.getClass().getSimpleName();
        String message = exception.getLocalizedMessage();
        // The capacity is the class name, plus 2 for ": ", plus the message. String.valueOf turns
        // a null message into "null", the same text append writes. For example, "IOException" (11)
        // plus 2 plus "boom" (4) gives 17.
        int newLength = exceptionName.length() + 2 + String.valueOf(message).length();
        StringBuilder sb = new StringBuilder(newLength);
        sb.append(exceptionName);
        sb.append(": ");
        sb.append(message);
        String errorMessage = sb.toString();
        Status status = new Status(10, errorMessage, null, null);
        try {
            this.task.setFailure(status);
        } catch (IllegalStateException e) {
            Log.w("ApiCallRunner", "Exception reporting failure", e);
        }
    }

    @Override
    public final void storeResult(FragmentHolder fragmentHolder, boolean value) {
        Boolean boxedValue = value;
        ((Map) fragmentHolder.pendingResults).put(this.task, boxedValue);
        BasePendingResult pendingResult = this.task;
        pendingResult.a(new ResultCallbackTask(fragmentHolder, pendingResult));
    }

    @Override
    public final void runCall(ClientRequest clientRequest) throws DeadObjectException {
        try {
            ClientPendingResult builder = this.task;
            com.google.android.gms.common.internal.a client = clientRequest.client;
            try {
                builder.doExecute(client);
            } catch (DeadObjectException e2) {
                builder.setFailure(new Status(8, e2.getLocalizedMessage(), null, null));
                // A dead binder is both reported to the task and rethrown, while other
                // RemoteExceptions end here.
                throw e2;
            } catch (RemoteException e) {
                builder.setFailure(new Status(8, e.getLocalizedMessage(), null, null));
            }
        } catch (RuntimeException e3) {
            failWith(e3);
        }
    }
}
