/*
 * Kotlin predicate over String keys that returns true only for keys the given Bundle does not
 * contain.
 */
package unnamed;

import android.os.Bundle;

import kotlin.jvm.functions.Function1;

public final class BundleMissingKeyFilter implements Function1 {
    public final int mode;
    public final Bundle bundle;

    public BundleMissingKeyFilter(int mode, Bundle bundle) {
        this.mode = mode;
        this.bundle = bundle;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean containsKey;
        String str = (String) obj;
        switch (this.mode) {
            case 0:
                // Here getClass() throws NullPointerException for a null key before the Bundle is
                // queried, whatever the mode.
                str.getClass();
                containsKey = this.bundle.containsKey(str);
                break;
            default:
                str.getClass();
                containsKey = this.bundle.containsKey(str);
                break;
        }
        // Negated result: a key present in the bundle gives false.
        return Boolean.valueOf(!containsKey);
    }
}
