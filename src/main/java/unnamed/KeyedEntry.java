/*
 * Pairs a required Name key with a ClassRef value. equals and hashCode use only the key, so two
 * entries with equal names but different values are treated as equal.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.Name;

public final class KeyedEntry {
    public final Name key;
    public final ClassRef value;

    public KeyedEntry(Name classifierName, ClassRef classRef) {
        classifierName.getClass();
        this.key = classifierName;
        this.value = classRef;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof KeyedEntry) && Equality.areEqual(this.key, ((KeyedEntry) obj).key);
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }
}
