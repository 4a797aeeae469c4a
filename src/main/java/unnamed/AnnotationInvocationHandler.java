/*
 * Answers calls on an annotation proxy. toString and hashCode come from two precomputed IconCache
 * values, and annotationType returns the stored class. equals compares the argument's type and
 * then each member in the members list. Any other method name is looked up in the values map,
 * which maps member name to value, and a name missing from the map raises MessageError.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public final class AnnotationInvocationHandler implements InvocationHandler {
    public final Class annotationType;
    public final Map values;
    public final IconCache toStringValue;
    public final IconCache hashCodeValue;
    public final List members;

    public AnnotationInvocationHandler(Class annotationType, Map values, IconCache toStringValue, IconCache hashCodeValue, List members) {
        this.annotationType = annotationType;
        this.values = values;
        this.toStringValue = toStringValue;
        this.hashCodeValue = hashCodeValue;
        this.members = members;
    }

    @Override
    public final Object invoke(Object obj, Method method, Object[] objArr) throws Throwable {
        String name = method.getName();
        // A null argument array becomes empty; args is only used to print the arguments in the
        // error message.
        Object[] args = objArr == null ? new Object[0] : objArr;
        if (name != null) {
            // hash codes of "toString", "hashCode" and "annotationType"
            int hashCode = name.hashCode();
            // The hash check is only a quick filter; the equals call confirms the name, and a
            // mismatch falls through to the checks below.
            if (hashCode == -1776922004) {
                if (name.equals("toString")) {
                    return (String) this.toStringValue.getValue();
                }
            } else if (hashCode == 147696667) {
                if (name.equals("hashCode")) {
                    return Integer.valueOf(((Number) this.hashCodeValue.getValue()).intValue());
                }
            } else if (hashCode == 1444986633 && name.equals("annotationType")) {
                return this.annotationType;
            }
        }
        // Only a one-argument equals is handled here; an equals call with any other number of
        // arguments goes on to the map lookup.
        boolean isEquals = Checks.areEqual(name, "equals") && objArr != null && objArr.length == 1;
        if (isEquals) {
            Object first = ArrayHelper.getFirst(objArr);
            Annotation annotation = first instanceof Annotation ? (Annotation) first : null;
            // A non-annotation argument leaves the class null, which never matches annotationType,
            // so the result stays false.
            KClass annotationClass = annotation == null ? null : JvmClassMappingKt.getAnnotationClass(annotation);
            Class javaClass = annotationClass == null ? null : JvmClassMappingKt.getJavaClass(annotationClass);
            boolean result = false;
            if (Checks.areEqual(javaClass, this.annotationType)) {
                // equal only if every member value matches the other annotation's
                result = true;
                Iterator it = this.members.iterator();
                while (it.hasNext()) {
                    Method member = (Method) it.next();
                    Object value = this.values.get(member.getName());
                    // Reads the same member from the other annotation by calling its accessor
                    // reflectively with no arguments.
                    Object otherValue = member.invoke(first, (Object[]) null);
                    boolean equal;
                    // Arrays are compared by content because Object.equals on arrays compares
                    // identity: two int[] members {1, 2} and {1, 2} count as equal here even
                    // though they are separate arrays.
                    if (value instanceof boolean[]) {
                        equal = Arrays.equals((boolean[]) value, (boolean[]) otherValue);
                    } else if (value instanceof char[]) {
                        equal = Arrays.equals((char[]) value, (char[]) otherValue);
                    } else if (value instanceof byte[]) {
                        equal = Arrays.equals((byte[]) value, (byte[]) otherValue);
                    } else if (value instanceof short[]) {
                        equal = Arrays.equals((short[]) value, (short[]) otherValue);
                    } else if (value instanceof int[]) {
                        equal = Arrays.equals((int[]) value, (int[]) otherValue);
                    } else if (value instanceof float[]) {
                        equal = Arrays.equals((float[]) value, (float[]) otherValue);
                    } else if (value instanceof long[]) {
                        equal = Arrays.equals((long[]) value, (long[]) otherValue);
                    } else if (value instanceof double[]) {
                        equal = Arrays.equals((double[]) value, (double[]) otherValue);
                    } else if (value instanceof Object[]) {
                        equal = Arrays.equals((Object[]) value, (Object[]) otherValue);
                    } else {
                        equal = Checks.areEqual(value, otherValue);
                    }
                    // The first differing member ends the loop with false; an empty member list
                    // leaves the result true once the types match.
                    if (!equal) {
                        result = false;
                        break;
                    }
                }
            }
            return Boolean.valueOf(result);
        }
        // containsKey is used instead of a null check, so a member stored with a null value is
        // still returned.
        if (!this.values.containsKey(name)) {
            throw new MessageError("Method is not supported: " + method + " (args: " + ArrayHelper.arrayToString(args) + ')');
        }
        return this.values.get(name);
    }
}
