/*
 * Turns a Java Class or a Kotlin KClass into a ClassReference; the KClass overload unwraps to the
 * Java class, and every path ends in sk2.k.
 */
package unnamed;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public class JavaClassProvider implements ClassReferenceProvider {
    public static JavaClassProvider INSTANCE;

    @Override
    public ClassReference getJavaClassReference(Class<?> cls) {
        cls.getClass();
        return sk2.k(cls);
    }

    @Override
    public ClassReference getClassReference(Class<?> c, ReferenceOptions options) {
        // getClass forces a NullPointerException on null; options is not used on this path.
        c.getClass();
        return getJavaClassReference(c);
    }

    @Override
    public final ClassReference getClassReference(KClass kClass, ReferenceOptions options) {
        kClass.getClass();
        return getClassReference(JvmClassMappingKt.getJavaClass(kClass), options);
    }
}
