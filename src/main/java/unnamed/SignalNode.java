/*
 * The first tryResume call atomically moves the state from null to NULL_VALUE, completes it and
 * returns true. Any later call returns false.
 */
package unnamed;

public final class SignalNode extends CompletableState {
    public final boolean tryResume(Object value) {
        if (CompletableState.atomicHelper.casValue(this, null, CompletableState.NULL_VALUE)) {
            CompletableState.complete(this);
            return true;
        }
        return false;
    }
}
