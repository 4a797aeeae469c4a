package unnamed;

import kotlin.reflect.jvm.internal.impl.name.Name;

/**
 * Base that holds one Name, fixed at construction.
 */
public abstract class ValueHolder2 {

    public final Name value;

    public ValueHolder2(Name value) {
        this.value = value;
    }
}
