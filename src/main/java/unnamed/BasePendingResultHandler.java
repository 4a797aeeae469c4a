/*
 * Runs pending-result work on a looper thread, chosen by message.what. A 1 carries a Pair of
 * ResultCallback and Result, and the callback receives that result. A 2 carries a
 * BasePendingResult, which is passed Status.v through c. Any other code is logged through Log.wtf
 * with a fresh Exception for the stack trace, and is then dropped.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class BasePendingResultHandler extends MainHandler {
    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        if (what != 1) {
            if (what != 2) {
                // Sizes the builder to the digits of what plus 34, the length of the fixed prefix;
                // for what = 7 that gives 35 characters, with no regrowth.
                int length = String.valueOf(what).length();
                Log.wtf("BasePendingResult",
                        new StringBuilder(length + 34).append("Don't know how to handle message: ").append(what)
                        .toString(), new Exception());
                return;
            }
            ((BasePendingResult) message.obj).c(Status.v);
            return;
        }
        Pair pair = (Pair) message.obj;
        Result payload = (Result) pair.second;
        try {
            ((ResultCallback) pair.first).onResult(payload);
        } catch (RuntimeException e) {
            // A callback that throws still has its result released before the exception goes on.
            if (payload instanceof Releasable) {
                ((Releasable) payload).release();
            }
            throw e;
        }
    }

    public BasePendingResultHandler(Looper looper, int i) {
        super(looper, i);
    }
}
