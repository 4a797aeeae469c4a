/*
 * Holds an array-valued annotation argument under a Name and turns its elements into typed
 * argument wrappers, nesting another AnnotationArrayValue for each inner array.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.Name;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

public final class AnnotationArrayValue extends ValueHolder2 {

    public final Object[] values;

    public AnnotationArrayValue(Name name, Object[] values) {
        super(name);
        this.values = values;
    }

    /**
     * Returns a list the same length as values, in the same order, with each wrapper given a null
     * name. A null element throws on getClass. Primitive arrays such as int[] are not Object[], so
     * they become LiteralArgument.
     */
    public final ArrayList toValueList() {
        Object[] values = this.values;
        ArrayList arrayList = new ArrayList(values.length);
        for (Object valueObj : values) {
            Class<?> cls = valueObj.getClass();
            List classes = ReflectClassHelpers.classes;
            // wrap each element according to its runtime kind
            Object argument;
            // Enum constants whose constants have bodies are subclasses of their enum, and the
            // isAssignableFrom test still matches them.
            if (Enum.class.isAssignableFrom(cls)) {
                argument = new EnumArgument(null, (Enum) valueObj);
            } else if (valueObj instanceof Annotation) {
                argument = new AnnotationArgument(null, (Annotation) valueObj);
            } else if (valueObj instanceof Object[]) {
                argument = new AnnotationArrayValue(null, (Object[]) valueObj);
            } else {
                if (valueObj instanceof Class) {
                    argument = new ClassArgument(null, (Class) valueObj);
                } else {
                    argument = new LiteralArgument(null, valueObj);
                }
            }
            arrayList.add(argument);
        }
        return arrayList;
    }
}
