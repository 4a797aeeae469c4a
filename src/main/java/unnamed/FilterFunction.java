/*
 * Kotlin one-argument predicate whose meaning depends on kind. Kind 0 treats the argument as
 * Annotations and checks whether it has an annotation named by key. Any other kind treats it as a
 * QualifiedName and checks whether key is its direct parent.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;

import kotlin.jvm.functions.Function1;

public final class FilterFunction implements Function1 {
    public final QualifiedName key;
    public final int kind;

    public FilterFunction(QualifiedName key, int kind) {
        this.kind = kind;
        this.key = key;
    }

    @Override
    public final Object invoke(Object value) {
        final int kind = this.kind;
        final QualifiedName key = this.key;
        switch (kind) {
            case 0:
                final Annotations annotations = (Annotations) value;
                return annotations.hasAnnotation(key);
            default:
                final QualifiedName signableFile = (QualifiedName) value;
                // isRoot is tested first, so parent() is only called on non-root names.
                return (!signableFile.isRoot() && signableFile.parent().equals(key))
                    ? Boolean.TRUE : Boolean.FALSE;
        }
    }
}
