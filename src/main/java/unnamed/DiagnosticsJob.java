/*
 * Coroutine body whose behavior is chosen by mode: invoke casts its arguments, asks create for a
 * new instance with the same mode, and runs invokeSuspend on it with Unit. In invokeSuspend, mode
 * 0 returns the Choreographer of the calling thread, and any other mode, 1 included, returns a
 * ThreadIdValue holding the current thread's id. Both branches first pass the resume result to
 * AppHelpers.throwOnFailure.
 */
package unnamed;

import android.os.Build;
import android.view.Choreographer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Suspend lambda with three modes: 0 returns the Choreographer, 1 builds a
 * diagnostics report with recent error-level logcat lines, 2 wraps the
 * current thread id.
 */
public final class DiagnosticsJob extends SuspendLambdaBase implements Function2 {
    public final int mode;

    public DiagnosticsJob(int arity, CoroutineContinuation completion, int mode) {
        super(arity, completion);
        this.mode = mode;
    }

    @Override
    public final CoroutineContinuation create(Object value, CoroutineContinuation completion) {
        switch (this.mode) {
            case 0:
                return new DiagnosticsJob(2, completion, 0);
            case 1:
                return new DiagnosticsJob(2, completion, 1);
            default:
                return new DiagnosticsJob(2, completion, 2);
        }
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int mode = this.mode;
        // A first argument that is not a CoroutineScopeOwner, or a second that is not a
        // CoroutineContinuation, throws ClassCastException here.
        CoroutineScopeOwner scope = (CoroutineScopeOwner) first;
        CoroutineContinuation completion = (CoroutineContinuation) second;
        switch (mode) {
            case 0:
                return ((DiagnosticsJob) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((DiagnosticsJob) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((DiagnosticsJob) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.mode) {
            case 0:
                AppHelpers.throwOnFailure(result);
                // Choreographer.getInstance needs a Looper on the calling thread and throws
                // without one.
                return Choreographer.getInstance();
            // case 1 (the diagnostics report) moved to DiagnosticsReport.
            default:
                {
                    AppHelpers.throwOnFailure(result);
                    String label = ThreadLabel.label;
                    long id = Thread.currentThread().getId();
                    return new ThreadIdValue(id);
                }
        }
    }
}
