/*
 * Holds an optional error and a failure flag, with shared SUCCESS and FAILURE instances created
 * once at class load.
 */
package unnamed;

public final class Outcome {
    public static Outcome SUCCESS;
    public static Outcome FAILURE;

    public final Throwable error;
    public final boolean isFailure;

    static {
        boolean disable = FeatureFlags.DISABLE_OUTCOMES;
        // When DISABLE_OUTCOMES is set, readers of SUCCESS or FAILURE get null and must handle it.
        if (disable) {
            // leave nulls
            FAILURE = null;
            SUCCESS = null;
        } else {
            SUCCESS = new Outcome(null, false);
            FAILURE = new Outcome(null, true);
        }
    }

    public Outcome(Throwable error, boolean isFailure) {
        this.isFailure = isFailure;
        this.error = error;
    }
}
