/*
 * Returns the singleton serializer for UpdateStateResponse.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class UpdateStateResponseCompanion {
    public final KSerializer serializer() {
        return UpdateStateResponseSerializer.INSTANCE;
    }
}
