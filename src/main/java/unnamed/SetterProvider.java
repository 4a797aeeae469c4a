/*
 * Kotlin property type that also exposes a mutable-property setter.
 */
package unnamed;

import kotlin.reflect.KMutableProperty;
import kotlin.reflect.KProperty;

public interface SetterProvider extends KProperty {
    KMutableProperty.Setter getSetter();
}
