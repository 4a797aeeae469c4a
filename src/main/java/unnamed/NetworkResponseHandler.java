package unnamed;

import globus.glmap.GLMapError;
import globus.glmap.NetworkTask;

import java.nio.ByteBuffer;
import java.util.concurrent.CancellationException;

/**
 * Resumes the continuation once per onFinished. It passes the decoded response, or an ErrorResult
 * for a map error, a decode failure or missing data.
 */
public final class NetworkResponseHandler implements NetworkTask.Callback {
    public final PendingContinuation $continuation;
    public final SyncUserSerializer $json;

    public NetworkResponseHandler(BillingController billingController, PendingContinuation pendingContinuation, SyncUserSerializer syncUserSerializer) {
        this.$continuation = pendingContinuation;
        this.$json = syncUserSerializer;
    }

    @Override
    public final void onFinished(ByteBuffer byteBuffer, long j, GLMapError gLMapError) {
        Object result;
        if (gLMapError != null) {
            Exception exception = new Exception(MapErrors.formatError(gLMapError));
            result = new ErrorResult(exception);
        } else if (byteBuffer != null) {
            StateStatus stateStatus = this.$json;
            try {
                // The buffer is read as UTF-8 text before JSON decoding.
                String text = TextCharsets.UTF8.decode(byteBuffer).toString();
                text.getClass();
                result = (UpdateStateResponse) stateStatus.decode((SerialStrategy) UpdateStateResponse.Companion.serializer(), text);
            } catch (CancellationException e) {
                throw e;
            } catch (Throwable th) {
                result = new ErrorResult(th);
            }
            // A decode failure is also passed to io.sentry.q4.b before resuming.
            Throwable failure = ResultBox.exceptionOrNull(result);
            if (failure != null) {
                io.sentry.q4.b(failure);
            }
        } else {
            Exception exception = new Exception("Error: no data");
            result = new ErrorResult(exception);
        }
        ResultBox resultBox = new ResultBox(result);
        this.$continuation.resumeWith(resultBox);
    }
}
