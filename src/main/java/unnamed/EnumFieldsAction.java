/*
 * A privileged action that returns a class's enum-constant fields, in declared order, as an array
 * already set accessible.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.List;

public final class EnumFieldsAction implements PrivilegedAction
{
    public final Class type;

    public EnumFieldsAction(Class type)
    {
        this.type = type;
    }

    public final Object run()
    {
        Field[] fields = type.getDeclaredFields();
        List<Field> list = new ArrayList<Field>(fields.length);
        int i = 0;
        int length = fields.length;
        while (i < length) {
            Field field = fields[i];
            // Only fields that isEnumConstant reports are kept, so ordinary and synthetic fields
            // are skipped.
            if (field.isEnumConstant()) {
                list.add(field);
            }
            i++;
        }
        Field[] enumArray = list.toArray(new Field[0]);
        int bool = 1;
        // One bulk setAccessible(true) covers the whole array and may throw a SecurityException.
        AccessibleObject.setAccessible(enumArray, bool != 0);
        return enumArray;
    }
}
