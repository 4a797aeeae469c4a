/*
 * Runs one Google Play services remote call and reports its outcome on a CompletionSource. The
 * CallSpec supplies the call through its parent's value, plus the feature list, the auto-resolve
 * flag and the method key. Each failure path ends as an exception on that same source.
 */
package unnamed;

import androidx.arch.core.executor.TaskExecutor;
import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.util.Map;
import java.util.Objects;

public final class FeatureTask extends AbstractItemSource {

    public final CompletionSource source;

    public final CallSpec feature;

    public final ExceptionMapper featureSet;

    public FeatureTask(int n, CallSpec spec, CompletionSource source, ExceptionMapper mapper) {
        super(n);
        this.source = source;
        this.feature = spec;
        this.featureSet = mapper;
        // Construction never completes when n is 2 and the spec auto-resolves, because either the
        // helper throws or the following throw null does.
        if (n == 2 && spec.autoResolve) {
            Logger2.throwIllegalArgument(
                    "Best-effort write calls cannot pass methods that should auto-resolve missing features.");
            throw null;
        }
    }

    @Override
    public final void onFailure(Status status) {
        PlayServicesApkManager error;
        // A status whose q field is set becomes a ResolvableError. Any other status becomes a
        // plain PlayServicesApkManager error.
        if (status.q != null) {
            error = new ResolvableError(status);
        } else {
            error = new PlayServicesApkManager(status);
        }
        this.source.setException(error);
    }

    @Override
    public final void onException(Exception exception) {
        this.source.setException(exception);
    }

    @Override
    public final void register(FragmentHolder fragmentHolder, boolean flag) {
        // Maps the source to the flag in the holder's pending map. It then adds a listener that
        // runs on TaskExecutors.executor to the source's task and dispatches that task.
        Boolean ok = flag;
        Map pending = (Map) fragmentHolder.pending;
        CompletionSource source = this.source;
        pending.put(source, ok);
        TaskOwner taskOwner = source.task;
        CompletionListener listener = new CompletionListener();
        listener.source = source;
        Objects.requireNonNull(fragmentHolder);
        listener.holder = fragmentHolder;
        TaskExecutor executor = TaskExecutors.executor;
        taskOwner.listeners.add(new ExecutorListener(executor, listener));
        taskOwner.dispatch();
    }

    @Override
    public final void run(ClientRequest request) throws DeadObjectException {
        CompletionSource source = this.source;
        try {
            CallSpec spec = this.feature;
            com.google.android.gms.common.internal.a api = request.client;
            ((RemoteCall) ((CallSpec) spec.parent).value).accept(api, source);
        } catch (DeadObjectException e) {
            throw e;
        } catch (RemoteException e) {
            onFailure(BaseApiCallback.toStatus(e));
        } catch (RuntimeException e) {
            this.source.setException(e);
        }
    }

    @Override
    public final ApiFeature[] getItems(ClientRequest request) {
        return (ApiFeature[]) feature.value;
    }

    @Override
    public final boolean isSupported(ClientRequest request) {
        return feature.autoResolve;
    }

    @Override
    public final int getCount(ClientRequest request) {
        return feature.methodKey;
    }
}
