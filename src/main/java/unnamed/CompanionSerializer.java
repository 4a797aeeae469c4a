/*
 * Hands out the shared CompanionSerializerImpl instance as this type's KSerializer.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class CompanionSerializer {
    public final KSerializer serializer() {
        return CompanionSerializerImpl.INSTANCE;
    }
}
