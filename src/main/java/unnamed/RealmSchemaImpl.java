/*
 * Wraps a list of schema classes with lookup by name. Equality, hash and text form all come from
 * the list, so two schemas are equal only when their lists hold equal classes in the same order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class RealmSchemaImpl implements RealmSchema {
    public final ArrayList classes;

    public RealmSchemaImpl(ArrayList classes) {
        super();
        this.classes = classes;
    }

    /**
     * Linear scan that returns the first class whose name equals className, or null when none
     * match; a later duplicate name is never returned, and a null className matches nothing.
     */
    public final SchemaClass findClass(String className) {
        Iterator iterator0 = classes.iterator();
        SchemaClass obj = null;
        while(iterator0.hasNext()) {
            Object o = iterator0.next();
            if(((SchemaClass)o).name.equals(className)) {
                obj = (SchemaClass)o;
                break;
            }
        }
        return obj;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        return other instanceof RealmSchemaImpl ? classes.equals(((RealmSchemaImpl)other).classes) : false;
    }

    @Override
    public final int hashCode() {
        return this.classes.hashCode();
    }


    @Override
    public final String toString() {
        return "RealmSchemaImpl(classes=" + this.classes + ")";
    }
}
