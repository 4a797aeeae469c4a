package unnamed;

import globus.glmap.GLMapError;
import globus.glmap.NetworkTask;

import java.nio.ByteBuffer;

import kotlin.jvm.functions.Function1;

/**
 * Ends an account request: closes the progress dialog it opened and hands the caller a Result,
 * the response body on success, else an error: a refusal is an ApiException with its status code
 * and the message UserAccountApi.errorMessage words for the request's type and that code.
 */
public final class AuthResponseCallback implements NetworkTask.Callback {
    public final BaseMapActivity activity;
    public final AuthRequestType requestType;
    public final boolean showProgress;
    public final Function1 onCompleted;

    public AuthResponseCallback(BaseMapActivity activity, AuthRequestType requestType, boolean showProgress, Function1 onCompleted) {
        this.activity = activity;
        this.requestType = requestType;
        this.showProgress = showProgress;
        this.onCompleted = onCompleted;
    }

    @Override
    public void onFinished(ByteBuffer data, long length, GLMapError error) {
        if (showProgress) {
            activity.dismissProgressDialog();
        }
        if (error == null) {
            onCompleted.invoke(ContinuationUtils.resultOf(data, null));
            return;
        }
        Exception failure = error.isHTTPError()
            ? new ApiException(error.getErrorCode(), UserAccountApi.errorMessage(activity, requestType, error.getErrorCode(), data))
            : new Exception(error.message);
        onCompleted.invoke(ContinuationUtils.resultOf(null, failure));
    }
}
