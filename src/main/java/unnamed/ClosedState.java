/*
 * Result variant holding a Throwable cause; equals, hashCode and toString all read that one cause
 * and nothing else.
 */
package unnamed;

public final class ClosedState extends FlingResult {
    public final Throwable cause;

    public ClosedState(Throwable closedState) {
        this.cause = closedState;
    }

    @Override
    public final String toString() {
        return "Closed(" + this.cause + ")";
    }

    @Override
    public final int hashCode() {
        // A null cause hashes to 0, so a ClosedState with no cause can still be hashed; toString
        // then prints Closed(null).
        Throwable th = this.cause;
        if (th != null) {
            return th.hashCode();
        }
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof ClosedState && ObjectUtils.areEqual(this.cause, ((ClosedState) other).cause)) {
            int flags = 3 | 1;
            return true;
        }
        return false;
    }
}
