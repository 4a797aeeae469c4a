/*
 * Suspend state for FileImporter.importFromUri. On resumption, invokeSuspend stores the incoming
 * result, sets the sign bit of bits, and calls importFromUri again with this continuation as the
 * last argument.
 */
package unnamed;

import com.garvobex.galileo.MainActivity;

public final class ActivityContinuation extends Continuation2 {
    public MainActivity activity;
    public Object result;
    public final FileImporter service;
    public int bits;
    public int label;

    public ActivityContinuation(FileImporter fileImporter, Continuation2 continuation) {
        super(continuation);
        this.service = fileImporter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.bits |= Integer.MIN_VALUE;
        return this.service.importFromUri(null, null, 0, this);
    }
}
