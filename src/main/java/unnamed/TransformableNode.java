/*
 * Interface for named nodes that can be evaluated against a ProviderHolder, copied and renamed.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.Name;

public interface TransformableNode extends TypeMarker {
    Object evaluate(ProviderHolder holder, Object value);

    TransformableNode copy();

    Name getName();

    TransformableNode rename();
}
