/*
 * Extends Kotlin's KProperty1 with a setter accessor and a two-argument set method.
 */
package unnamed;

import kotlin.reflect.KMutableProperty1;
import kotlin.reflect.KProperty1;

public interface PropertyHolder extends KProperty1, SetterProvider {
    KMutableProperty1.Setter getSetter();

    void set(Object arg1, Object arg2);
}
