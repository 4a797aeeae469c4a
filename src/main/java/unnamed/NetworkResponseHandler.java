/*
 * Connects a GLMap network task callback to a coroutine continuation, decoding the response bytes
 * as UTF-8 JSON into UpdateStateResponse.
 */
package unnamed;

import globus.glmap.GLMapError;
import globus.glmap.NetworkTask;

import io.sentry.Sentry;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CancellationException;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.json.Json;

/**
 * Resumes the continuation once per onFinished. It passes the decoded response, or a failure
 * for a map error, a decode failure or missing data.
 */
public final class NetworkResponseHandler implements NetworkTask.Callback {
    public final CancellableContinuation $continuation;
    public final Json $json;

    public NetworkResponseHandler(BillingController billingController, CancellableContinuation pendingContinuation, Json syncUserSerializer) {
        this.$continuation = pendingContinuation;
        this.$json = syncUserSerializer;
    }

    @Override
    public final void onFinished(ByteBuffer byteBuffer, long j, GLMapError gLMapError) {
        Object result = null;
        Throwable failure = null;
        // A map error takes precedence, so any buffer delivered with it is ignored.
        if (gLMapError != null) {
            failure = new Exception(String.valueOf(gLMapError));
        } else if (byteBuffer != null) {
            Json stateStatus = this.$json;
            try {
                // Decoding reads the buffer's remaining bytes and advances its position.
                String text = StandardCharsets.UTF_8.decode(byteBuffer).toString();
                text.getClass();
                result = (UpdateStateResponse) stateStatus.decodeFromString((DeserializationStrategy) UpdateStateResponse.Companion.serializer(), text);
            } catch (CancellationException e) {
                throw e;
            } catch (Throwable th) {
                failure = th;
            }
            // A decode failure is also reported to Sentry before resuming.
            if (failure != null) {
                Sentry.captureException(failure);
            }
        } else {
            // No error and no buffer still counts as a failure, so the continuation is always
            // resumed.
            failure = new Exception("Error: no data");
        }
        // result stays null whenever failure is set, and failure stays null after a successful
        // decode.
        this.$continuation.resumeWith(ContinuationUtils.resultOf(result, failure));
    }
}
