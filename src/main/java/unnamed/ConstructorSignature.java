/*
 * Gives a constructor a label in JVM method descriptor form, named <init> and returning V.
 */
package unnamed;


import java.lang.reflect.Constructor;

public final class ConstructorSignature extends MemberSignature {
    public final Constructor constructor;

    public ConstructorSignature(Constructor constructor) {
        this.constructor = constructor;
    }

    @Override
    public final String getLabel() {
        Class[] parameterTypes = this.constructor.getParameterTypes();
        // Parameter descriptors are joined with no separator between "<init>(" and ")V", so a
        // no-argument constructor gives <init>()V.
        return ArrayUtils.joinToString(parameterTypes, "", "<init>(", ")V", DescriptorFunctions.classDescriptor, 24);
    }
}
