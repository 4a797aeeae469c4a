/*
 * Contract for turning a source object and its declared Type into a JsonTree.
 */
package unnamed;

import java.lang.reflect.Type;

public interface TypeSerializer {
    JsonTree serialize(Object src, Type typeOfSrc, SerializationContext context);
}
