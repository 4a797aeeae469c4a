/*
 * Builds an element marker for a serial descriptor and hands it a reference back to readIfAbsent,
 * which records its latest answer in flag.
 */
package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class SerializerHolder {
    public final ElementMarker marker;
    public boolean flag;

    public SerializerHolder(SerialDescriptor serialDescriptor) {
        serialDescriptor.getClass();
        this.marker = new ElementMarker(serialDescriptor, new MethodReference(2, this, SerializerHolder.class, "readIfAbsent", "readIfAbsent(Lkotlinx/serialization/descriptors/SerialDescriptor;I)Z", 0, 2));
    }

    public final boolean readIfAbsent(SerialDescriptor serialDescriptor, int i) {
        // True only when element i is required yet its descriptor accepts null; for example, a
        // non-optional nullable field gives true.
        boolean z = !serialDescriptor.isElementOptional(i) && serialDescriptor.getElementDescriptor(i).isNullable();
        this.flag = z;
        return z;
    }
}
