/*
 * Maps UpdatePolicy ordinals to switch case numbers: ERROR to 1, ALL to 2, and any other constant
 * to 0. Each write is guarded by catching NoSuchFieldError, so a constant missing at runtime
 * leaves its slot at 0.
 */
package unnamed;

import io.realm.kotlin.UpdatePolicy;

public abstract class UpdatePolicyWhenMappings {
    public static final int[] $SwitchMap$io$realm$kotlin$UpdatePolicy;

    static {
        int[] is = new int[UpdatePolicy.values().length];
        try {
            is[UpdatePolicy.ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[UpdatePolicy.ALL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$realm$kotlin$UpdatePolicy = is;
    }
}
