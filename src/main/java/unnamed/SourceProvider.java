/*
 * Pairs type-constructor and declaration info with the element's source.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;

public interface SourceProvider extends TypeConstructorInfo, DeclarationInfo {
    SourceElement getSource();
}
